/*
 * Holds one guide banner page. createView inflates the page and keeps its image and action label
 * in fields, so createView must run before UpdateUI fills them. UpdateUI loads the integer
 * drawable resource into the image and shows the label only at position 3. Tapping the label
 * starts the home screen, finishes the guide activity and applies a fade transition.
 */
package io.galvafen.movie.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.movie.R;
import io.galvafen.movie.helper.ImageLoader;
import io.galvafen.movie.ui.activity.HomeActivity;

public class GuideBannerHolder implements Holder<Integer> {
    private ImageView imageView;
    private Activity activity;
    private TextView textView;
    public GuideBannerHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(Context context) {
        // The view is inflated without a parent, so the banner library attaches it afterwards.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_view, null, false);
        imageView = (ImageView) view.findViewById(R.id.iv_image);
        textView= (TextView) view.findViewById(R.id.tv_aciton);
        // OnSingleClickListener is used here so that repeated taps are handled through its
        // onSingleClick.
        textView.setOnClickListener(clickListener);
        imageView.setEnabled(false);
        return view;
    }

    private OnSingleClickListener clickListener=new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The home intent is built by HomeActivity's own factory and then copied into a new
            // Intent before it is started.
            activity.startActivity(new Intent(HomeActivity.createIntent(activity)));
            // Finishing the guide removes it from the back stack, so Back from the home screen
            // does not return to the guide.
            activity.finish();
            // overridePendingTransition must follow startActivity and finish to replace the
            // default transition with the fade animations.
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    };

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        ImageLoader.loadResourceImage(activity,0,data,imageView);
        // only the last guide page shows the entry button
        if(position==3){
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }


    }
}
