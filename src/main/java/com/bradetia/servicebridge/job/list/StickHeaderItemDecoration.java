/*
 * Draws one header view over the list after the items are painted, picking it from the first
 * visible adapter position through the adapter's StickyHeaderInterface callbacks. Each frame, the
 * decoration fetches or re-inflates the view, binds it, then measures and lays it out against the
 * RecyclerView. It then draws the view through a canvas that is translated when another header is
 * pushing in. The last measured height is kept for getHeaderHeight.
 */
package com.bradetia.servicebridge.job.list;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the first visible section drawn at the top of the list; the next section's
 * header pushes it up as it arrives.
 */
public class StickHeaderItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * getHeaderPositionForItem must return a negative number for an item without a header, because
   * onDrawOver then draws nothing for that frame.
   */
  public interface StickyHeaderInterface {
    int getHeaderPositionForItem(int itemPosition);

    int getHeaderLayout(int headerPosition);

    void bindHeaderData(View header, int headerPosition);

    boolean isHeader(int itemPosition);
  }

  private final StickyHeaderInterface _listener;
  private final LinearLayoutManager _layoutManager;
  /**
   * Reused across frames; it is inflated again only when getHeaderLayout returns a different
   * resource from the one cached in _headerLayout.
   */
  private View _header;
  private int _headerLayout;
  private int _headerHeight;

  public StickHeaderItemDecoration(StickyHeaderInterface listener, LinearLayoutManager layoutManager) {
    _listener = listener;
    _layoutManager = layoutManager;
  }

  public int getHeaderHeight() {
    return _headerHeight;
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    int topPosition = _layoutManager.findFirstVisibleItemPosition();
    if (topPosition == RecyclerView.NO_POSITION)
      return;
    int headerPosition = _listener.getHeaderPositionForItem(topPosition);
    if (headerPosition < 0)
      return;

    View header = getHeader(parent, headerPosition);
    _listener.bindHeaderData(header, headerPosition);
    fixLayoutSize(parent, header);
    _headerHeight = header.getHeight();

    // Finds the item under the header's bottom edge, and if that item is a header, shifts the
    // sticky one up by the overlap. Example: a 48px header with the next header's top at 30 gives
    // an offset of 30 - 48 = -18, so the header is drawn 18px higher.
    View contact = getChildInContact(parent, header.getBottom());
    float offset = 0;
    if (contact != null && _listener.isHeader(parent.getChildAdapterPosition(contact)))
      offset = contact.getTop() - header.getHeight();

    c.save();
    c.translate(0, offset);
    header.draw(c);
    c.restore();
  }

  private View getHeader(RecyclerView parent, int headerPosition) {
    int layout = _listener.getHeaderLayout(headerPosition);
    if (_header == null || _headerLayout != layout) {
      _header = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
      _headerLayout = layout;
    }
    return _header;
  }

  private View getChildInContact(RecyclerView parent, int contactPoint) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (child.getBottom() > contactPoint && child.getTop() <= contactPoint)
        return child;
    }
    return null;
  }

  private void fixLayoutSize(ViewGroup parent, View view) {
    // Width is fixed to the list's width and height is left unbounded, so the header keeps its own
    // height; getChildMeasureSpec subtracts the list padding, and layout at the origin makes
    // getHeight and getBottom valid.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
    int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
        parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
    int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
        parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
    view.measure(childWidth, childHeight);
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
  }
}
