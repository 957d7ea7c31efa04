/*
 * Feeds a list view with one row_alertlist row for each staffdetails entry, showing that entry's
 * name. Rows are recycled through a ViewHolder stored as each view's tag. The list is held by
 * reference, position doubles as the item id, and a null list makes getCount throw.
 */
package com.valralix.earstudio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.response.staffdetails;

import java.util.List;

class leaddocstatusadapter extends BaseAdapter
{
	private List<staffdetails> dataarr;
	private Context context;
	ViewHolder holder;
	public leaddocstatusadapter(Context crntxt, List<staffdetails> dataarr)
	{
		this.dataarr = dataarr;
		context = crntxt;
	}
	
	@Override
	public int getCount()
	{
		return dataarr.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataarr.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// New rows are inflated with no parent and get a holder tagged onto them. Recycled rows
		// take their holder from the tag, so findViewById runs only once per row view.
		if (convertView == null)
		{
			holder=new ViewHolder();
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.row_alertlist, null);
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The name is set on every call, even for a recycled row, so the row never keeps the name
		// from its earlier position.
		holder.tv_name.setText(dataarr.get(position).getName());
		return convertView;
	}

	public static class ViewHolder
	{
		TextView tv_name;
	}
}
