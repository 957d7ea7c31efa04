/*
 * Shows catalog items as RecyclerView rows, each with the item's name and a picture loaded by
 * Glide. The picture comes from a downloaded local copy when Shared reports one, and from a fixed
 * remote folder otherwise. Rows without a picture name have their image cleared. A tap on a row
 * goes to the listener with that row's position. The list is held by reference, not copied, so
 * changes to it need a notify call on this adapter.
 */
package com.cydania.cr.gravitywealth.ui.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ViewHolder> {

    private List<CatalogResponse> data;
    private Context mContext;
    private customitemclicklistener listener;

    public PromotionAdapter(Context context, List<CatalogResponse> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promotion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Concatenating with "" always yields a String; a null name shows as the text "null".
        holder.tv_promotionname.setText(data.get(position).getName() + "");

        String picturename = data.get(position).getPictureName();
        // A null picture name and an empty one both fall through to the else branch, which clears
        // the image.
        if (picturename != null && !picturename.equalsIgnoreCase("")) {
            String picturepath;
            if (Shared.checkFileDownload(mContext, picturename)) {
                picturepath = Shared.getDownloadFilePath(mContext, picturename);
            } else {
                picturepath = "http://files.example/files/scm_pictures/" + picturename;
            }
            Glide.with(mContext).load(picturepath).into(holder.img_promotion);
        } else {
            // Holders are recycled. Clearing cancels any Glide load still pending for this
            // ImageView, so a picture from an earlier row cannot land here later.
            Glide.with(mContext).clear(holder.img_promotion);
            holder.img_promotion.setImageDrawable(null);
        }

        // The listener receives the position captured when this row was bound.
        holder.rowview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_promotionname;
        AppCompatImageView img_promotion;
        View rowview;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            rowview = itemView;
            tv_promotionname = itemView.findViewById(R.id.tv_promotionname);
            img_promotion = itemView.findViewById(R.id.img_promotion);
        }
    }
}
