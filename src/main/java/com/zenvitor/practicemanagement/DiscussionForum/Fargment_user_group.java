/*
 * Shows the logged-in user's discussion groups in a pull-to-refresh list and opens a group's
 * screen when a row is tapped. onActivityCreated runs init to find views and load the header
 * images, and onStart sends the group-list request and registers for EventBus. WebserviceResponse
 * passes a successful reply to ProcessResponseGroupList, which builds the models and hands them to
 * setRecycleView; a tap then goes through gotoGroupOrComment. The static
 * Global_variable.isForSendIntent flag is shared with the sticky EventCheckBox handler, and while
 * it is true the error, empty and list panels are left unchanged. onActivityCreated runs before
 * onStart, so mSwipeRefreshLayout is already set when getGroupList first uses it.
 */
package com.zenvitor.practicemanagement.DiscussionForum;

import Adapter.DiscussionForum.Adapter_user_group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import events.EventCheckBox;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.HashMap;

import model.DiscussionForum.Model_em_user_group;
import model.DiscussionForum.Model_em_user_group_post;
import model.Model_user_profile_view;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

@SuppressLint("ValidFragment")
public class Fargment_user_group extends Fragment implements WebserviceCallback {

    /**
     * One request helper is kept for the fragment's lifetime so that onDestroy can cancel whatever
     * request it still has running.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    PrefManager pref;
    /**
     * Replaced with a new list on each non-empty reply; gotoGroupOrComment indexes it by adapter
     * position, so it must be the same list the adapter shows.
     */
    ArrayList<Model_em_user_group> list_group = new ArrayList<>();
    Adapter_user_group mAdapter;
    RecyclerView recyclerView;
    /**
     * The only request code this fragment sends, and WebserviceResponse acts only on replies that
     * carry it.
     */
    private final int requestCode_GroupList = 0;
    RelativeLayout rl_recordFound;
    LinearLayout ll_error, ll_recordNotFound;
    TextView tv_error;
    ImageView iv_error, iv_profile, iv_demo, iv_demo1, iv_demo2, iv_demo3;
    Model_user_profile_view obj_user;
    TextView tv_user_name;
    FloatingActionButton fab_create_group;
    Button btn_create_group;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGroupList();
            }
        });

        btn_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Activity_em_user_create_group_type_selection.class);
                startActivity(intent);
            }
        });

        fab_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Activity_em_user_create_group_type_selection.class);
                startActivity(intent);
            }
        });

        // dy > 0 means the list scrolled down, which hides the button, and dy < 0 shows it again;
        // the visibility checks stop hide and show from being repeated on every scroll step.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && fab_create_group.getVisibility() == View.VISIBLE) {
                    fab_create_group.hide();
                } else if (dy < 0 && fab_create_group.getVisibility() != View.VISIBLE) {
                    fab_create_group.show();
                }
            }
        });
    }

    private void init() {
        btn_create_group = getActivity().findViewById(R.id.btn_create_group);
        tv_user_name = getActivity().findViewById(R.id.em_tv_user_name);
        iv_profile = getActivity().findViewById(R.id.em_iv_profile);
        iv_demo = getActivity().findViewById(R.id.em_iv_demo);
        iv_demo1 = getActivity().findViewById(R.id.em_iv_demo1);
        iv_demo2 = getActivity().findViewById(R.id.em_iv_demo2);
        iv_demo3 = getActivity().findViewById(R.id.em_iv_demo3);
        mSwipeRefreshLayout = getActivity().findViewById(R.id.swipeRefreshLayout);
        // The spinner starts on so it is already showing before the first reply arrives.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        rl_recordFound = getActivity().findViewById(R.id.rl_recordFound);
        ll_recordNotFound = getActivity().findViewById(R.id.ll_recordNotFound);
        ll_error = getActivity().findViewById(R.id.ll_error);
        tv_error = getActivity().findViewById(R.id.tv_error);
        iv_error = getActivity().findViewById(R.id.iv_error);
        fab_create_group = getActivity().findViewById(R.id.fab_create_group);

        pref = new PrefManager(getActivity());
        final HashMap<String, String> userLoginData = pref.getUserLoginData();

        // The photo URL is the base path joined with the "Photo" value stored at login.
        LoadProfileImage(Global_variable.IMAGE_BASEPATH + userLoginData.get("Photo"));
        // obj_user is read from the arguments in onCreateView, which runs before
        // onActivityCreated, so it is set here whenever "userObject" was supplied.
        tv_user_name.setText("Hi , " + obj_user.getFirstName());

        ll_recordNotFound.setVisibility(View.GONE);
        rl_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        recyclerView = getActivity().findViewById(R.id.em_rv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(PracticeManager.mContext);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void LoadProfileImage(String ProfileUrl) {
        // Circle-crop options with the empty-user icon as a placeholder while the image loads.
        RequestOptions options = new RequestOptions().dontAnimate().dontTransform();
        options = options.transform(new CircleTransform(PracticeManager.mContext));
        Integer ic = R.drawable.ic_emptyuser;
        Glide.with(getActivity()).load(ProfileUrl).apply(options.placeholder(R.drawable.ic_emptyuser).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(iv_profile);
        // The four demo images all load the same empty-user drawable resource, not a URL.
        Glide.with(getActivity()).load(ic).apply(options.placeholder(R.drawable.ic_emptyuser).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(iv_demo);
        Glide.with(getActivity()).load(ic).apply(options.placeholder(R.drawable.ic_emptyuser).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(iv_demo1);
        Glide.with(getActivity()).load(ic).apply(options.placeholder(R.drawable.ic_emptyuser).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(iv_demo2);
        Glide.with(getActivity()).load(ic).apply(options.placeholder(R.drawable.ic_emptyuser).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(iv_demo3);
    }

    /**
     * Sticky delivery means the most recent EventCheckBox reaches this handler as soon as it
     * registers in onStart, on the main thread. A value of 1 sets the send-intent flag and shows a
     * "Loading..." panel; a value of 0 clears the flag, shows the list and fetches it again. Any
     * other value is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCheckBox event) {
        int totalAmmount = event.totalAmmount;

        if (totalAmmount == 1) {
            Global_variable.isForSendIntent = true;
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setVisibility(View.GONE);
            rl_recordFound.setVisibility(View.GONE);
            tv_error.setText("Loading...");
            mSwipeRefreshLayout.setRefreshing(true);
        } else if (totalAmmount == 0) {
            ll_error.setVisibility(View.GONE);
            rl_recordFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // The spinner is turned off here, but getGroupList turns it straight back on for the
            // new request.
            mSwipeRefreshLayout.setRefreshing(false);
            Global_variable.isForSendIntent = false;
            getGroupList();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        obj_user = getArguments().getParcelable("userObject");
        return inflater.inflate(R.layout.fragment_em_user_group, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The request is sent before registering, so if a sticky event with totalAmmount 0 is
        // waiting, registering triggers a second getGroupList.
        getGroupList();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the register call in onStart, so each restart registers
        // only once and no events arrive while the fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    private void getGroupList() {
        mSwipeRefreshLayout.setRefreshing(true);
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds only the user id; the JSON text is Base64-encoded before it is sent.
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_user_group_list, requestCode_GroupList, this, Global_variable.encodeBase64(jsonObject.toString()),false);
    }

    @Override
    public void WebserviceResponse(String response, Boolean status, String msg, int requestCode) {
        // The spinner stops on every reply, whether it succeeded or failed.
        mSwipeRefreshLayout.setRefreshing(false);
        if (status) {
            if (requestCode == requestCode_GroupList) {
                ProcessResponseGroupList(response);
            }
        } else {
            // Failures are shown only outside send-intent mode, and the flag is reset afterwards.
            if (!Global_variable.isForSendIntent) {
                // The exact message "internet unavailable" selects the connectivity text; this
                // branch leaves the error image as it is.
                if (msg.equals("internet unavailable")) {
                    ll_error.setVisibility(View.VISIBLE);
                    tv_error.setText("Please check internet connectivity");
                    ll_recordNotFound.setVisibility(View.GONE);
                    rl_recordFound.setVisibility(View.GONE);
                } else {
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText("Some error occurred");
                    ll_recordNotFound.setVisibility(View.GONE);
                    rl_recordFound.setVisibility(View.GONE);
                    try {
                        // If the failed body is JSON with a "Message", that text replaces the
                        // generic one; otherwise the generic text stays.
                        final JSONObject jsonObject = new JSONObject(String.valueOf(response));
                        tv_error.setText(jsonObject.getString("Message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Global_variable.isForSendIntent = false;
            }
        }
    }

    private void ProcessResponseGroupList(String response) {
        try {
            final JSONObject jsonObject = new JSONObject(String.valueOf(response));
            // A successful reply has Status "OK" and a Data field that holds Base64 text of a JSON
            // array. For example, if Data decodes to "[]", the length is 0 and the "no records"
            // panel is shown.
            if (jsonObject.getString("Status").equals("OK")) {
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                if (jsonArray.length() > 0) {
                    list_group = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data_group = jsonArray.getJSONObject(i);
                        Global_variable.PrintData("data_group...." + data_group);
                        // getString throws if any key is missing, and the catch below then drops
                        // the whole list and leaves the panels as they were. DescussionDetails is
                        // kept as raw JSON text and parsed only when the row is tapped.
                        Model_em_user_group md = new Model_em_user_group(data_group.getString("GroupName"), data_group.getString("GroupIDP"),
                                data_group.getString("GroupAdmin"), data_group.getString("GroupCreated"), data_group.getString("GroupTypeIDP"),
                                data_group.getString("GroupType"), data_group.getString("ChatGroupStatus"),
                                data_group.getString("DefaultDiscussion"), data_group.getString("DescussionDetails"), data_group.getString("NewNotification"));
                        list_group.add(md);
                    }
                    setRecycleView(list_group);
                } else {
                    if (!Global_variable.isForSendIntent) {
                        ll_error.setVisibility(View.GONE);
                        ll_recordNotFound.setVisibility(View.VISIBLE);
                        rl_recordFound.setVisibility(View.GONE);
                        Global_variable.isForSendIntent = false;
                    }
                }
            } else {
                // When Status is not "OK", the server's Message is shown in the error panel.
                ll_error.setVisibility(View.VISIBLE);
                ll_recordNotFound.setVisibility(View.GONE);
                rl_recordFound.setVisibility(View.GONE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The raw reply is logged after parsing, whether or not parsing succeeded.
        Global_variable.PrintData("Response....." + response);
    }

    private void setRecycleView(final ArrayList<Model_em_user_group> list) {
        // In send-intent mode no adapter is attached, so the list on screen is not updated.
        if (!Global_variable.isForSendIntent) {
            ll_error.setVisibility(View.GONE);
            ll_recordNotFound.setVisibility(View.GONE);
            rl_recordFound.setVisibility(View.VISIBLE);
            // Each call builds a new adapter and replaces the previous one.
            mAdapter = new Adapter_user_group(list, getActivity());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new Adapter_user_group.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    int i = v.getId();
                    mSwipeRefreshLayout.setRefreshing(true);
                    gotoGroupOrComment(position);
                }
            });
            Global_variable.isForSendIntent = false;
        }
    }

    private void gotoGroupOrComment(int position) {

        // When ChatGroupStatus is "1", the group's DescussionDetails is parsed and only its first
        // discussion is opened in the comments screen.
        if (list_group.get(position).getChatGroupStatus().equals("1")) {
            try {
                JSONArray array = new JSONArray(list_group.get(position).getDescussionDetails());
                JSONObject object = array.getJSONObject(0);

                Model_em_user_group_post list_post;
                // With no comments the reply's latest-comment keys are not read, and empty strings
                // are passed for those four fields; otherwise they come from CommentUserID,
                // CommentUserFirstName, CommentUserLastName and ReplyContent.
                if (object.getString("TotalComments").equals("0")) {
                    list_post = new Model_em_user_group_post(object.getString("DiscussionForumIDP"), object.getString("Topic"), object.getString("Description"),
                            object.getString("Media"), object.getString("TotalLikes"), object.getString("TotalComments"),
                            object.getString("MyLike"), object.getString("MySave"), object.getString("TimeStamp"),
                            (object.getString("FirstName") + " " + object.getString("LastName")), object.getString("Photo"),
                            object.getString("UserID"), "", "", "", "", object.getString("CompleteStatus"),0);

                } else {
                    list_post = new Model_em_user_group_post(object.getString("DiscussionForumIDP"), object.getString("Topic"), object.getString("Description"),
                            object.getString("Media"), object.getString("TotalLikes"), object.getString("TotalComments"),
                            object.getString("MyLike"), object.getString("MySave"), object.getString("TimeStamp"),
                            (object.getString("FirstName") + " " + object.getString("LastName")), object.getString("Photo"),
                            object.getString("UserID"), object.getString("CommentUserID"), object.getString("CommentUserFirstName"),
                            object.getString("CommentUserLastName"), object.getString("ReplyContent"), object.getString("CompleteStatus"),0);

                }
                Intent intent = new Intent(getActivity(), Activity_em_user_group_post_comments.class);
                intent.putExtra("GroupObject", list_group.get(position));
                intent.putExtra("postObject", list_post);
                // Both targets receive the text held in Global_variable.receivedText.
                intent.putExtra("receivedTextFromSendIntent", Global_variable.receivedText);
                getActivity().startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (list_group.get(position).getChatGroupStatus().equals("0")) {
            Intent intent = new Intent(PracticeManager.mContext, Activity_em_user_group_post_list.class);
            intent.putExtra("GroupObject", list_group.get(position));
            intent.putExtra("receivedTextFromSendIntent", Global_variable.receivedText);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request the shared helper still has running.
        webserviceCall.cancelRequest();
    }
}
