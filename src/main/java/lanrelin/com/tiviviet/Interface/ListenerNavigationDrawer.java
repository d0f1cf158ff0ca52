/*
 * Callbacks with no arguments for the navigation drawer opening and for it closing.
 */
package lanrelin.com.tiviviet.Interface;

public interface ListenerNavigationDrawer
{
    public void drawerOpen();
    public void drawerClose();
}
