/*
 * Holds the JPush message permission name as a string constant.
 */
package pts.LianShang.pts829;

public final class Manifest
{
  
  public static final class permission
  {
    public static final String JPUSH_MESSAGE = "pts.LianShang.pts829.permission.JPUSH_MESSAGE";
  }
}
