/*
 * Callbacks a menu uses to report a chosen item or key.
 */
package unnamed;

public interface MenuListener
{
    void onItemSelected(MenuItem menuItem);
    
    void onKeySelected(int key);
}
