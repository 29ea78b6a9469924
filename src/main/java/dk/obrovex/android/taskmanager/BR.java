/*
 * Holds one public int constant, _all, whose value is zero.
 */
package dk.obrovex.android.taskmanager;

public class BR {
  public static final int _all = 0;
}
