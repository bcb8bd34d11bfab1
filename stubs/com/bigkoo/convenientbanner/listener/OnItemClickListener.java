// Stand-in for ConvenientBanner 2.1.x (not served): a tap on the page at this position of the data.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
