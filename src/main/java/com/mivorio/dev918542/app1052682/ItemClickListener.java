/*
 * Callback handed the position of a clicked item.
 */
package com.mivorio.dev918542.app1052682;

public interface ItemClickListener {
    void onItemClick(int position);
}
