/*
 * Supplies zero item offsets to a RecyclerView while working out where each item sits in its grid.
 * On each getItemOffsets call it fills orientation and spanCount from the layout manager when they
 * hold -1. It then reads the item's span size and span index and uses isInFirstLine and
 * isInLastLine to flag the first and last row and column, with spanSizeAt feeding both helpers and
 * the width check. The two public fields are state shared across calls: once filled, they are not
 * read again. Every offset the method writes, before and after the edge checks, is 0.
 */
package com.jz.jzdj.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ListSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read by getItemOffsets; -1 makes the next call take the orientation from the layout manager,
     * and any other value is used as it stands.
     */
    public int orientation;
    /**
     * Number of spans across the list; -1 makes getItemOffsets read it from the layout manager,
     * and a value below 1 makes it return before touching outRect.
     */
    public int spanCount;

    /**
     * Leaves orientation and spanCount at the Java default of 0, so the -1 detection runs only if
     * a caller sets the fields; with spanCount 0, getItemOffsets stops at the spanCount check.
     */
    public ListSpacingDecoration() {

    }

    /**
     * Returns how many spans the item at index covers: the grid's SpanSizeLookup value for a
     * GridLayoutManager, 1 for staggered and plain linear layouts, and -1 for any other layout
     * manager or none. GridLayoutManager extends LinearLayoutManager, so it is tested first;
     * otherwise every grid item would report 1.
     */
    public final int spanSizeAt(RecyclerView parent, int index) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(index);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return 1;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return 1;
        }
        return -1;
    }

    /**
     * Sums the span sizes of items 0 through index; the item is on the first line when that total
     * fits in spanCount. With spanCount 3 and sizes 1,1,1, the item at 2 totals 3 and counts; with
     * sizes 2,1,1 it totals 4 and does not. When inFirstRange is false the loop is skipped and
     * false is returned.
     */
    public final boolean isInFirstLine(boolean inFirstRange, RecyclerView parent, int index) {
        int itemWidth = 0;
        if (inFirstRange) {
            for (int i = index; i >= 0; i--) {
                itemWidth += spanSizeAt(parent, i);
            }
        }
        return inFirstRange && itemWidth <= spanCount;
    }

    /**
     * Sums the span sizes from index to the end of the list and compares the total with the spans
     * left on the item's line, spanCount - mSpanIndex. With 7 single-span items in 3 spans, item 6
     * at span 0 totals 1, which is at most 3, so it is last; item 5 at span 2 totals 2, more than
     * 1, so it is not.
     */
    public final boolean isInLastLine(boolean inLastRange, RecyclerView parent, int itemCount, int index, int mSpanIndex) {
        int itemWidth = 0;
        if (inLastRange) {
            for (int i = index; i < itemCount; i++) {
                itemWidth += spanSizeAt(parent, i);
            }
        }
        return inLastRange && itemWidth <= spanCount - mSpanIndex;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Resolved only while the field is -1 and then kept for later calls; a layout manager
        // other than the three known ones defaults to vertical.
        if (orientation == -1) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof GridLayoutManager) {
                orientation = ((GridLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            } else {
                orientation = RecyclerView.VERTICAL;
            }
        }

        // Grid is tested before linear because a GridLayoutManager is also a LinearLayoutManager;
        // an unknown layout manager leaves spanCount at -1, which the check below turns into an
        // early return.
        if (spanCount == -1) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof LinearLayoutManager) {
                spanCount = 1;
            }
        }

        int itemCount = parent.getLayoutManager().getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemWidth = spanSizeAt(parent, itemPosition);
        // Span where the item starts, read across the layout: the grid's lookup for a
        // GridLayoutManager, 0 for a plain list, and -1 otherwise.
        int mSpanIndex = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            mSpanIndex = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanIndex(itemPosition, spanCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // The column the layout put this item in, which differs from the position order once
            // item heights differ.
            mSpanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (layoutManager instanceof LinearLayoutManager) {
            mSpanIndex = 0;
        }
        if (spanCount < 1) {
            return;
        }

        outRect.left = 0;
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = 0;

        boolean isFirstColumn, isLastColumn, isFirstRow, isLastRow;
        // In a vertical layout spans run across, so the span index decides columns and position
        // order decides rows; the horizontal branch swaps the two.
        if (orientation == RecyclerView.VERTICAL) {
            isFirstColumn = mSpanIndex == 0;
            // An item at span 1 covering 2 of 3 spans gives 1 + 2 == 3, so it is in the last
            // column.
            isLastColumn = mSpanIndex + itemWidth == spanCount;
            // Only the first spanCount positions can be on the first line, and position 0 always
            // is.
            isFirstRow = itemPosition == 0 || isInFirstLine(itemPosition < spanCount, parent, itemPosition);
            // Only the last spanCount positions are passed on to the summing check.
            isLastRow = isInLastLine(itemPosition >= itemCount - spanCount, parent, itemCount, itemPosition, mSpanIndex);
        } else {
            isFirstRow = mSpanIndex == 0;
            isLastRow = mSpanIndex + itemWidth == spanCount;
            isFirstColumn = itemPosition == 0 || isInFirstLine(itemPosition < spanCount, parent, itemPosition);
            isLastColumn = isInLastLine(itemPosition >= itemCount - spanCount, parent, itemCount, itemPosition, mSpanIndex);
        }
        if (isFirstRow) {
            outRect.top = 0;
        }
        if (isFirstColumn) {
            outRect.left = 0;
        }
        if (isLastColumn) {
            outRect.right = 0;
        }
        if (isLastRow) {
            outRect.bottom = 0;
        }
    }
}
