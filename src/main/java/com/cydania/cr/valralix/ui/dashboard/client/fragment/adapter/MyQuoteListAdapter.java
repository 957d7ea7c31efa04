/*
 * Shows CatalogResponse items as rows of row_requestlist. Each row has the item name, a promotion
 * label and a picture that Glide loads from a fixed base path plus the item's picture name. The
 * label is visible only when its text is non-empty and the promotion flag equals 1. Row clicks go
 * to the listener given in the constructor, which also supplies the list reference that binding
 * and getItemCount read.
 */
package com.cydania.cr.valralix.ui.dashboard.client.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.R;

import java.util.List;

public class MyQuoteListAdapter extends RecyclerView.Adapter<MyQuoteListAdapter.ViewHolder> {

    /**
     * The caller's list, kept by reference; every bind and item count reads it.
     */
    private List<CatalogResponse> data;
    private Context mContext;
    private customitemclicklistener listener;
    private Glide glide;
    /**
     * Default options applied to every image load. Changing them here affects the images in all
     * rows.
     */
    private RequestOptions requestOptions;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_requestlist,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Concatenation with "" makes the argument a String, so a null name appears as the text
        // null.
        holder.tv_requesttitle.setText(data.get(position).getName()+"");
        // The image address is the fixed base path with the item's picture name appended
        // unchanged.
        String picturepath = "http://files.example/files/scm_pictures/"+data.get(position).getPictureName();

        // Every branch sets visibility, which recycled rows need: a row that earlier showed a
        // promotion must be hidden again. Null or empty text, or an active flag other than 1,
        // hides the label.
        if(data.get(position).getPromotion_text()!=null){
            if(!data.get(position).getPromotion_text().equalsIgnoreCase("")){
                // The text is set before the flag check, so an inactive promotion still holds its
                // text while hidden.
                holder.tv_promotion_text.setText(data.get(position).getPromotion_text()+"");
                if(data.get(position).getPromotionActive()==1){
                    holder.tv_promotion_text.setVisibility(View.VISIBLE);
                }else
                {
                    holder.tv_promotion_text.setVisibility(View.GONE);
                }
            }else
            {
                holder.tv_promotion_text.setVisibility(View.GONE);
            }

        }else
        {
            holder.tv_promotion_text.setVisibility(View.GONE);

        }


        // Loading into the same ImageView replaces any earlier Glide request for that view, so a
        // recycled row doesn't show the previous item's picture once this load is placed.
        glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(picturepath)
                .listener(new RequestListener<Drawable>() {
                    // Returning false from both callbacks leaves Glide's default handling in
                    // place, so the target still receives the drawable or the failure.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.img_request);



        // Each bind sets a fresh listener that reports the position this row was bound with.
        holder.rowview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Creates a plain RequestOptions that every load in this adapter shares.
     */
    public MyQuoteListAdapter(Context context, List<CatalogResponse> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;
        requestOptions = new RequestOptions();

    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        AppCompatTextView tv_requesttitle;
        AppCompatImageView img_request;
        View rowview;
        AppCompatTextView tv_promotion_text;

        /**
         * Caches the row's views once per inflated row, and keeps the root view as the click
         * target.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rowview =itemView;
            img_request = itemView.findViewById(R.id.img_request);
            tv_requesttitle = itemView.findViewById(R.id.tv_requesttitle);
            tv_promotion_text = itemView.findViewById(R.id.tv_promotion_text);

        }
    }
}
