/**
 * What play shows and runs each frame.
 */
public abstract class Scene {
    public Actor player;

    abstract void update();

    abstract void draw(Painter painter);
}
