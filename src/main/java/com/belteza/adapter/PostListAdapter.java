/*
 * Binds posts to list_item_post rows in a RecyclerView: title, rating total and average, poster
 * name, like count, an image loaded from the server with Picasso, and Facebook and Twitter share
 * controls. A tap on the like button calls likePost through Retrofit, a user rating calls
 * makeHTTPCallRate through AsyncHttpClient, and a tap on the image opens ViewContentActivity with
 * the post handed over through DataHolder. Each successful callback updates both the row's views
 * and the Post in postList, setting its like or rate status, and onBindViewHolder reads those
 * flags to disable the controls whenever the row is bound again. tabNo, fixed at construction,
 * chooses the rating endpoint and whether the rating section shows.
 */
package com.belteza.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.belteza.R;
import com.belteza.activity.ViewContentActivity;
import com.belteza.bean.Post;
import com.belteza.bean.Response;
import com.belteza.common.Common;
import com.belteza.common.DataHolder;
import com.belteza.common.UserManager;
import com.belteza.util.StringUtils;
import com.belteza.webservice.APIClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.ViewHolder> {

    private Activity context;
    private List<Post> postList;
    /**
     * Tab number given by the caller: 3 and 4 hide the rating section, and 2 and 3 switch
     * makeHTTPCallRate to other rating endpoints.
     */
    private int tabNo;
    private ShareDialog shareDialog;

    public PostListAdapter(Activity context,
                           List<Post> postList, int tabNo, ShareDialog shareDialog) {
        this.context = context;
        this.postList = postList;
        this.tabNo = tabNo;
        this.shareDialog = shareDialog;
    }

    public Object getItem(int position) {
        return postList.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_post, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (postList != null)
            return postList.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int curPos) {

        // Since tabNo never changes after construction, every row of this adapter gets the same
        // choice.
        if (tabNo == 4 || tabNo == 3)
            holder.rateLinear.setVisibility(View.GONE);

        // getItem returns the list's own Post object, so flags set on it by the callbacks are what
        // later binds see.
        final Post post = (Post) getItem(curPos);

        holder.titleTextView.setText(post.getTitle());
        holder.totalTextView.setText("Total " + post.getRate());
        // The average is the rating sum over the number of ratings, so 14 over 4 shows 3.50; zero
        // ratings show 0.00 rather than dividing by zero.
        if (post.getRate() == 0)
            holder.rateTextView.setText(String.format("%.2f", 0.00));
        else
            holder.rateTextView.setText(String.format("%.2f", (double) post.getRateCount() / post.getRate()));

        // A null or empty name hides the line. A name is HTML-escaped before it is wrapped in bold
        // markup, so a name such as <i>x</i> shows as literal text.
        if (StringUtils.isNullOrEmpty(post.getUsername()))
            holder.userTextView.setVisibility(View.GONE);
        else {
            holder.userTextView.setText(Html.fromHtml(" - Posted by <b>" + TextUtils.htmlEncode(post.getUsername()) + "</b>"));
        }
        // Zero likes shows a prompt instead of a count.
        if (post.getLikes() == 0)
            holder.likesTextView.setText("To be Like First");
        else
            holder.likesTextView.setText(post.getLikes() + " Likes");

        try {
            // The URL is built first so a malformed address is caught and logged, and in that case
            // nothing is loaded into the image view.
            URL url = new URL((Common.IMG_URL + post.getImgPath()));
            Picasso.with(context).load(url.toString()).into(holder.postImageView);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        // A post already liked or rated gets its controls disabled when bound, so the action
        // cannot be repeated. Any other post gets them enabled again.
        if (post.isLikeStatus()) {
            holder.likeButton.setEnabled(false);
            holder.likeButton.setClickable(false);
        } else {
            holder.likeButton.setEnabled(true);
            holder.likeButton.setClickable(true);
        }

        if (post.isRateStatus()) {
            holder.ratingBar.setEnabled(false);
            holder.ratingBar.setClickable(false);
        } else {
            holder.ratingBar.setEnabled(true);
            holder.ratingBar.setClickable(true);
        }

        ShareHashtag shareHashtag = new ShareHashtag.Builder()
                .setHashtag("#Iwum_Pihum_App")
                .build();
        // The share button gets a link to the post image, with each escaped \/ in the path turned
        // into /, so img\/a.jpg becomes img/a.jpg.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(Common.IMG_URL + post.getImgPath().replace("\\/", "/")))
                .setRef(Common.BASE_URL)
                .setShareHashtag(shareHashtag)
                .build();

        holder.shareButton.setShareContent(content);

        // curPos and the row's views are captured when the row is bound, so the like request
        // updates this row and this list entry.
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likePost(curPos, holder.likesTextView, holder.likeButton);

            }
        });

        holder.twiterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTwitterPost(post);
            }
        });

        holder.postImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Post goes through the DataHolder singleton under the key post, not in the
                // intent; user_post is passed as the string false.
                Intent intent = new Intent(context, ViewContentActivity.class);
                intent.putExtra("user_post", "false");
                DataHolder.getInstance().putData("post", post);
                context.startActivity(intent);
            }
        });

        holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user touches send a rating; the cast sends a bar value of 3.5 as 3.
                if (fromUser) {
                    makeHTTPCallRate(post.getId(), (int) rating, curPos, holder.totalTextView, holder.rateTextView, ratingBar);
                }
            }
        });
    }

    /**
     * Sends a like for the current UserManager.userId and the post at pos, using a service from
     * APIClient.createService. The callback updates the views passed in.
     */
    private void likePost(final int pos, final TextView likeText, final ImageButton likeButton) {
        Call<Response> call = APIClient.createService("")
                .likePost(String.valueOf(UserManager.userId), String.valueOf(((Post) getItem(pos)).getId()));
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                int statusCode = response.code();
                Response bean = response.body();
                // Only status 200 with a body counts as a recorded like.
                if (bean == null || statusCode != 200) {
                    Toast.makeText(context, context.getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
                    return;
                }
                // The count is raised locally rather than reloaded, so 7 likes shows 8 Likes, and
                // likeStatus is stored so a later bind keeps the button disabled.
                Post post = (Post) getItem(pos);
                post.setLikes(post.getLikes() + 1);
                postList.set(pos, post);
                likeText.setText(post.getLikes() + " Likes");
                likeButton.setEnabled(false);
                likeButton.setClickable(false);
                post.setLikeStatus(true);
                postList.set(pos, post);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                Toast.makeText(context, context.getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
            }
        });
    }

    private boolean likeAction(String... params) {
        String result = "";
        try {
            URL url = new URL(params[0]);
            HttpURLConnection urlConnection = (
                    HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(inputStream));

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
            }
        } catch (Exception e) {
            return false;
        }

        if (!"".equals(result) && result != null) {
            return result.contains("Likes");
        }

        return false;
    }

    public void makeHTTPCallRate(int postId, final int rate, final int position,
                                 final TextView totalText, final TextView avgText, final RatingBar bar) {
        AsyncHttpClient client = new AsyncHttpClient();

        // The endpoint follows tabNo: tab 3 uses the place rating URL, tab 2 the club one, and any
        // other tab the post one. The id and value are appended, so post 12 rated 4 ends in
        // 12&value=4.
        String url = Common.POST_RATE_URL + postId + "&value=" + rate;

        if (tabNo == 3)
            url = Common.WHERE_EAT_RATE_URL + postId + "&value=" + rate;
        else if (tabNo == 2)
            url = Common.CLUB_RATE_URL + postId + "&value=" + rate;

        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Post post = postList.get(position);
                // The same local update as for places. With 4 ratings summing 14 and a new 5, the
                // row shows Total 5 and 3.80; a first rating is the average itself.
                int total = post.getRate() + 1;
                totalText.setText("Total " + total);
                if (post.getRate() == 0)
                    avgText.setText(String.format("%.2f", (double) rate));
                else
                    avgText.setText(String.format("%.2f", (double) (post.getRateCount() + rate) / total));
                post.setRateCount(post.getRateCount() + rate);
                post.setRate(total);
                bar.setEnabled(false);
                bar.setClickable(false);
                // rateStatus makes onBindViewHolder lock the bar when the row is bound again.
                post.setRateStatus(true);
                postList.set(position, post);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                  Throwable e) {
                // 404 and 500 get their own messages and any other status the general one; the bar
                // is not disabled here, so the user can try again.
                if (statusCode == 404) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.err404), Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.err500), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.err_other),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void shareFbPost(Post post) {
        String url = Common.POST_URL + post.getId();

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(post.getTitle())
                    .setContentUrl(Uri.parse(url))
                    .setContentDescription(post.getDescription())
                    .setImageUrl(Uri.parse(Common.IMG_URL + post.getImgPath()))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    /**
     * Shares the post image through an ACTION_SEND intent typed image/jpeg, with the app name as
     * subject and the stream taken from Common.getBitmapFromURL on the image URL with escaped
     * slashes turned into plain ones.
     */
    private void shareTwitterPost(Post post) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        share.putExtra(Intent.EXTRA_SUBJECT,
                context.getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_STREAM,
                Common.getBitmapFromURL(context, Common.IMG_URL + post.getImgPath().replace("\\/", "/")));

        // Lists the activities that can take this intent, so one from a Twitter client can be
        // picked out.
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

        // Share only when a Twitter client is installed
        for (ResolveInfo info : resInfos) {
            // Matches on the activity class name. The first match fixes the package and opens the
            // chooser, and break stops the loop there; if nothing matches, the tap does nothing.
            if (info.activityInfo.name.contains("twitter")
                    || info.activityInfo.name.contains("twidroid")) {
                share.setPackage(info.activityInfo.packageName);
                context.startActivity(Intent.createChooser(share, "Share With"));
                break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the row's views, looked up once when the holder is created and reused on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView totalTextView;
        TextView rateTextView;
        RatingBar ratingBar;
        ImageView postImageView;
        TextView userTextView;
        TextView likesTextView;
        ImageButton likeButton;
        ImageButton twiterButton;
        ShareButton shareButton;
        LinearLayout rateLinear;
        TextView contentTextView;

        public ViewHolder(View view) {
            super(view);

            titleTextView = view.findViewById(R.id.titleTextView);
            totalTextView = view.findViewById(R.id.totalRateTextView);
            rateTextView = view.findViewById(R.id.rateTextView);
            userTextView = view.findViewById(R.id.userTextView);
            ratingBar = view.findViewById(R.id.ratingBar);
            postImageView = view.findViewById(R.id.postImageView);
            rateLinear = view.findViewById(R.id.rateLinear);
            contentTextView = view.findViewById(R.id.contentTextView);
            likesTextView = view.findViewById(R.id.likesTextView);
            likeButton = view.findViewById(R.id.likeButton);
            twiterButton = view.findViewById(R.id.twiterButton);
            shareButton = view.findViewById(R.id.shareButton);
        }
    }
}
