package com.alrelor.slidinguppanel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper
{
	/*
	 * Override this if you have a custom scrollable view or a different implementation. Must return
	 * the number of pixels scrolled from top or bottom depending on if the fromTopIfTrueElseBottom
	 * is true or false, respectively. Currently does not support for horizontal scrolling.
	 */
	public int getScrollableViewScrollPosition(View scrollableView, boolean fromTopIfTrueElseBottom)
	{
		// A null view reports 0, as if already at the edge.
		if (scrollableView == null)
			return 0;

		if (scrollableView instanceof ScrollView)
		{
			if(fromTopIfTrueElseBottom)
				return scrollableView.getScrollY();
			else
			{
				ScrollView scrollView = (ScrollView)scrollableView;
				View scrollChild = scrollView.getChildAt(0);
				// Distance left to scroll down: child bottom minus the viewport's lower edge, e.g.
				// child bottom 2000, height 800, scrollY 900 gives 300.
				return (scrollChild.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
			}
		}
		else if (scrollableView instanceof ListView)
		{
			ListView listView = (ListView)scrollableView;
			// An empty ListView falls through to the final return of 0.
			if (listView.getChildCount() > 0)
			{
				if (listView.getAdapter() == null)
					return 0;
				else
				{
					if(fromTopIfTrueElseBottom)
					{
						View child = listView.getChildAt(0);
						// Estimates the offset assuming every row is as tall as the first visible
						// one, e.g. position 5, height 100, top -30 gives 530.
						return (listView.getFirstVisiblePosition() * child.getHeight() - child.getTop());
					}
					else
					{
						View child = listView.getChildAt(listView.getChildCount() - 1);
						// Rows after the last visible one times the last child's height, plus how
						// far that child overhangs the list's bottom edge.
						return ( (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * child.getHeight() + child.getBottom() - listView.getBottom());
					}
				}
			}
		}
		else if (scrollableView instanceof RecyclerView)
		{
			RecyclerView listView = (RecyclerView)scrollableView;
			if (listView.getChildCount() > 0)
			{
				RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
				if (layoutManager == null || listView.getAdapter() == null)
					return 0;
				else
				{
					if(fromTopIfTrueElseBottom)
					{
						View child = listView.getChildAt(0);
						// Same uniform-height estimate as the ListView branch, using decorated
						// sizes so item decorations are counted.
						return (listView.getChildAdapterPosition(child) * layoutManager.getDecoratedMeasuredHeight(child) - layoutManager.getDecoratedTop(child));
					}
					else
					{
						View child = listView.getChildAt(listView.getChildCount() - 1);
						// Rows after the last visible one times its decorated height, plus how far
						// that child overhangs the list's bottom edge, as in the ListView branch.
						return ( (listView.getAdapter().getItemCount() - listView.getChildAdapterPosition(child) - 1) * layoutManager.getDecoratedMeasuredHeight(child) + layoutManager.getDecoratedBottom(child) - listView.getBottom());
					}
				}
			}
		}

		// Unsupported view types and empty lists report 0.
		return 0;
	}
}
