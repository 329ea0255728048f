/*
 * Lists attachments as rows showing file name, size and a type icon. getView reuses rows through a
 * tag-held ViewHolder. It then picks the icon from the file name's extension: a fixed drawable for
 * known document, media and archive-like types, a Glide-loaded thumbnail for images, and a generic
 * icon otherwise. resetData swaps the backing list and redraws.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.utils.TextUtil;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter 
{  

	private Context context;
	
	private List<Attachment> list;
	
	public HorizontalListViewAdapter(Context context, List<Attachment> list)
	{
		this.context = context;
		this.list = list;
	}
	
	/**
	 * The list is replaced, not copied, so later changes to the passed list show after the next
	 * redraw.
	 */
	public void resetData(List<Attachment> list)
	{
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	@Override  
	public int getCount() 
	{  
		// A null list gives zero rows, so getView and getItem are never asked for a position while
		// the list is null.
		return list == null ? 0 : list.size();
	}  
	  
	@Override  
	public Object getItem(int position) 
	{  
	    // The ids are row positions, so they are not stable when resetData changes the list.
	    return list.get(position);  
	} 
	  
	@Override  
	public long getItemId(int position) 
	{  
	    return position;  
	}  
	  
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		        
		// Inflating only when no recycled view is offered, and caching the three child views in
		// the tag, avoids a findViewById on every bind.
		if (convertView == null) 
		{   
			holder = new ViewHolder();   
			convertView = LayoutInflater.from(context).inflate(R.layout.item_horizontallistview, null);
			holder.tv_file_name = convertView.findViewById(R.id.tv_file_name);
			holder.tv_size = convertView.findViewById(R.id.tv_size);
			holder.iv_file_type = convertView.findViewById(R.id.iv_file_type);
			convertView.setTag(holder);   
		}
		else 
		{   
			holder = (ViewHolder)convertView.getTag();
		}
		
		Attachment attach = list.get(position);
		holder.tv_file_name.setText(attach.getFileName());
		holder.tv_size.setText(attach.getFileSize());
		
		// Expects a non-null file name, since the extension is cut from it right below.
		String fileName = attach.getFileName();
		
		// file names without an extension fall through to the generic icon
		int dotIndex = fileName.lastIndexOf(".");
		// The extension keeps its dot and original case, and the comparisons ignore case. For
		// "Report.DOCX", lastIndexOf returns the index before "DOCX", so type is ".DOCX" and the
		// Word icon is chosen.
		String type = dotIndex < 0 ? "" : fileName.substring(dotIndex, fileName.length());
		
		// The icons are set as backgrounds and only image files load into the foreground. Clearing
		// it stops a recycled row from keeping an earlier thumbnail over a new icon.
		holder.iv_file_type.setImageDrawable(null);
		
		if(type.equalsIgnoreCase(".txt")) 
		{
			holder.iv_file_type.setBackgroundResource(R.drawable.txt_new);
		} 
		else if(type.equalsIgnoreCase(".xlsx") || type.equalsIgnoreCase(".xls")
				|| type.equalsIgnoreCase(".xlt")) 
		{
			holder.iv_file_type.setBackgroundResource(R.drawable.excel_new);
		} 
		else if(type.equalsIgnoreCase(".doc") || type.equalsIgnoreCase(".docx")
				|| type.equalsIgnoreCase(".wps") || type.equalsIgnoreCase(".dot")
				|| type.equalsIgnoreCase(".wpt")) 
		{
			holder.iv_file_type.setBackgroundResource(R.drawable.word_new);
		} 
		else if(type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".jpeg")
				|| type.equalsIgnoreCase(".png")|| type.equalsIgnoreCase(".bmp")) 
		{
			// A local path wins over the remote URL, so a freshly picked file shows before it is
			// uploaded. If both are empty, no thumbnail is loaded.
			if(TextUtil.isNotEmpty(attach.getLocalPath()))
				Glide.with(context).load(attach.getLocalPath()).into(holder.iv_file_type);
			else if(TextUtil.isNotEmpty(attach.getFileUrl()))
				Glide.with(context).load(attach.getFileUrl()).into(holder.iv_file_type);
		} 
		else if(type.equalsIgnoreCase(".pdf")) 
		{
			holder.iv_file_type.setBackgroundResource(R.drawable.pdf_new);
		} 
		else if(type.equalsIgnoreCase(".pptx") || type.equalsIgnoreCase(".ppt")
				|| type.equalsIgnoreCase(".pot") || type.equalsIgnoreCase(".pps")) 
		{
			holder.iv_file_type.setBackgroundResource(R.drawable.ppt);
		}
		else if(type.equalsIgnoreCase(".mp3") || type.equalsIgnoreCase(".wma")
				|| type.equalsIgnoreCase(".m4a") || type.equalsIgnoreCase(".aac"))
		{
			holder.iv_file_type.setBackgroundResource(R.drawable.music);
		}
		else if(type.equalsIgnoreCase(".avi") || type.equalsIgnoreCase(".3gp")
				|| type.equalsIgnoreCase(".mp4"))
		{
			holder.iv_file_type.setBackgroundResource(R.drawable.video);
		}
		else
		{
			holder.iv_file_type.setBackgroundResource(R.drawable.else_txt);
		}
		
		return convertView;  
	}
	
	/**
	 * Holds the row's child views so that recycled rows skip the lookups.
	 */
	static final class ViewHolder
	{
		TextView tv_file_name, tv_size;
		ImageView iv_file_type;
	}
	
}
