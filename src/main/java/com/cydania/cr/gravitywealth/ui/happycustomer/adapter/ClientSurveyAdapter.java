/*
 * Fills a RecyclerView with at most three client survey rows, each showing a profile picture
 * loaded with Glide into a bordered circular view and a five-star rating. The constructor stores
 * the list, context and Glide request options. onCreateViewHolder inflates a row, and ViewHolder
 * caches its six views. onBindViewHolder then loads the picture and passes the rounded rating to
 * SetRatting, which lights the stars.
 */
package com.cydania.cr.gravitywealth.ui.happycustomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valralix.skoolappbusiness.gravitywealth.network.response.clientsurvey;
import com.cydania.cr.gravitywealth.ui.happycustomer.circleimageview;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.R;

import java.util.List;

public class ClientSurveyAdapter extends RecyclerView.Adapter<ClientSurveyAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference from the constructor, so getItemCount and onBindViewHolder see any later
     * changes the caller makes to this list.
     */
    private List<clientsurvey> data;
    private customitemclicklistener listener;
    private Glide glide;

    private RequestOptions requestOptions;

    @Override
    public ClientSurveyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clientsurvey, parent, false);
        ClientSurveyAdapter.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ClientSurveyAdapter.ViewHolder view, final int position) {
        // The border is set again on every bind because recycled rows reuse the same circular
        // view.
        view.imgprofilepic.setBorderColor(Color.parseColor("#CDB332"));
        view.imgprofilepic.setBorderWidth(8);

        // The shared requestOptions are applied as defaults before the URL is loaded, so every row
        // loads with the same settings.
        glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(data.get(position).getPictureUrl())
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, which lets Glide itself put the loaded image,
                    // or its failure drawable, into the target view.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(view.imgprofilepic);
        // Math.round rounds half up, so 3.5 points gives 4 stars and 2.4 gives 2.
        float starpoints = data.get(position).getRatingPoints().floatValue();
        int actualsp = Math.round(starpoints);
        SetRatting(view.imgstar1,view.imgstar2,view.imgstar3,view.imgstar4,view.imgstar5,actualsp);
    }


    /**
     * All five stars are reset to off first, because a recycled row may still show stars from the
     * item it displayed before.
     */
    private void SetRatting(AppCompatImageView imgstar1, AppCompatImageView imgstar2, AppCompatImageView imgstar3, AppCompatImageView imgstar4, AppCompatImageView imgstar5,int rattingcount) {
        imgstar1.setImageResource(R.drawable.star_off);
        imgstar2.setImageResource(R.drawable.star_off);
        imgstar3.setImageResource(R.drawable.star_off);
        imgstar4.setImageResource(R.drawable.star_off);
        imgstar5.setImageResource(R.drawable.star_off);
        // A count of zero or below leaves every star off.
        if(rattingcount != 0){
            // Tracing the branches: a count of 1 lights star 1 at i = 0, and a count of 3 lights
            // star 1 at i = 0, star 2 at i = 2 and star 3 at i = 3. Any count of 5 or more lights
            // all five.
            for (int i=0 ;i<= rattingcount ;i++){
                if (i == 0){
                    imgstar1.setImageResource(R.drawable.star_on);
                }
                if (i == 2){
                    imgstar2.setImageResource(R.drawable.star_on);
                }
                if (i == 3){
                    imgstar3.setImageResource(R.drawable.star_on);
                }
                if (i == 4){
                    imgstar4.setImageResource(R.drawable.star_on);
                }
                if (i == 5){
                    imgstar5.setImageResource(R.drawable.star_on);
                }


            }

        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        circleimageview imgprofilepic;
        AppCompatImageView imgstar1,imgstar2,imgstar3,imgstar4,imgstar5;

        ViewHolder(View itemView) {
            super(itemView);
            imgprofilepic = (circleimageview) itemView.findViewById(R.id.imgprofilepic);
            imgstar1 = (AppCompatImageView) itemView.findViewById(R.id.imgstar1);
            imgstar2 = (AppCompatImageView) itemView.findViewById(R.id.imgstar2);
            imgstar3 = (AppCompatImageView) itemView.findViewById(R.id.imgstar3);
            imgstar4 = (AppCompatImageView) itemView.findViewById(R.id.imgstar4);
            imgstar5 = (AppCompatImageView) itemView.findViewById(R.id.imgstar5);

        }
    }


    @Override
    public int getItemCount() {
        // Shows only the first three items even when the list is longer, so a list of 7 gives 3
        // rows and a list of 2 gives 2.
        if (data.size() >= 3) {
            return 3;
        } else {
            return data.size();
        }

    }

    public ClientSurveyAdapter(Context context, List<clientsurvey> clientsurveyList, customitemclicklistener listener) {
        this.data = clientsurveyList;
        this.mContext = context;
        this.listener = listener;
        // A new default RequestOptions is created here and reused for every row bound later.
        requestOptions = new RequestOptions();


    }

}
