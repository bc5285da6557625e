package app.data;

/**
 * A data provider that a layout reads by key. This adapter answers null and false; providers
 * override what they know.
 */
public class ProviderAdapter
{
  public Object get(Object key)
  {
    return null;
  }

  public boolean getBool(Object key)
  {
    return false;
  }
}
