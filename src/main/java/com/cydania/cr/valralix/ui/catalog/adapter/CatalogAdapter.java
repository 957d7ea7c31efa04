package com.cydania.cr.valralix.ui.catalog.adapter;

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

// Catalog items (name and picture); a row click goes to the listener (as PromotionAdapter).
public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.ViewHolder> {

    private List<CatalogResponse> data;
    private Context mContext;
    private customitemclicklistener listener;

    public CatalogAdapter(Context context, List<CatalogResponse> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_catalog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_catalogname.setText(data.get(position).getName() + "");

        String picturename = data.get(position).getPictureName();
        if (picturename != null && !picturename.equalsIgnoreCase("")) {
            String picturepath;
            if (Shared.checkFileDownload(mContext, picturename)) {
                picturepath = Shared.getDownloadFilePath(mContext, picturename);
            } else {
                picturepath = "http://files.example/files/scm_pictures/" + picturename;
            }
            Glide.with(mContext).load(picturepath).into(holder.img_catalog);
        }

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
        AppCompatTextView tv_catalogname;
        AppCompatImageView img_catalog;
        View rowview;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            rowview = itemView;
            tv_catalogname = itemView.findViewById(R.id.tv_catalogname);
            img_catalog = itemView.findViewById(R.id.img_catalog);
        }
    }
}
