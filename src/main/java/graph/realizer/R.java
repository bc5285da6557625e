package graph.realizer;

/**
 * Callback that receives a RenderFlags instance.
 */
public interface R {
  void onChange(RenderFlags instance);
}
