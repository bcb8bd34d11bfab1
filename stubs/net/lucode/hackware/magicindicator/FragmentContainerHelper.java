// Stand-in for MagicIndicator (not served): drives an indicator that has no pager (the caller switches the
// content itself).
package net.lucode.hackware.magicindicator;

public class FragmentContainerHelper {
    private final MagicIndicator magicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    /** Selects the title at index; -1 selects none. */
    public void handlePageSelected(int index) {
        magicIndicator.onPageSelected(index);
        if (index >= 0) {
            magicIndicator.onPageScrolled(index, 0, 0);
        }
    }
}
