/*
 * Shows the posts of one discussion group, passed in through the intent, as a list that loads from
 * the server ten posts at a time and reloads on swipe, on a new screen or after a delete. The flow
 * runs from getPostList through WebserviceResponse to ProcessResponsePostList, which appends to
 * list_Post and moves the offset on, and then to setRecycleView, which builds or refreshes the
 * adapter. Row taps for like, save, profile and delete send further requests, and all of them come
 * back to the same callback, sorted by request code. Sticky EventBus events, which arrive while
 * the screen is started, update the row whose position clickOnComment stored before the comments
 * screen opened.
 */
package com.zenvitor.practicemanagement.DiscussionForum;

import Adapter.DiscussionForum.Adapter_user_group_post;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import events.EventAddNewComment;
import events.EventChangePostEnableStatus;
import events.EventUpdateCommentCount;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import model.DiscussionForum.Model_em_user_group;
import model.DiscussionForum.Model_em_user_group_post;
import model.Model_user_profile_view;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Every request sent through webserviceCall comes back to WebserviceResponse, which tells the five
 * kinds apart only by the request code passed when sending.
 */
public class Activity_em_user_group_post_list extends AppCompatActivity implements WebserviceCallback {

  RecyclerView recyclerView;
  LinearLayout ll_recordNotFound;
  RelativeLayout ll_recordFound;
  TextView tv_noRecordFound;
  Adapter_user_group_post mAdapter;
  Toolbar toolbar;
  /**
   * A single call object serves every request this screen makes, and onDestroy cancels through it.
   */
  WebserviseCall webserviceCall = new WebserviseCall();
  /**
   * The post-list code has its own branch in WebserviceResponse, with its own spinner and error
   * handling, while the other four codes share a branch that shows a toast when a request fails.
   */
  private final int requestCode_postList=120;
  private final int requestCode_LikePost=121;
  private final int requestCode_SavePost=122;
  private final int requestCode_User_profile = 352;
  private final int requestCode_DeletePost = 353;
  /**
   * Set when a delete is confirmed, but a successful delete reloads the whole list from the server
   * instead of removing the row at this index.
   */
  private int delete_post_Position = 0;

  Model_em_user_group obj_group;
  PrefManager pref;
  private SwipeRefreshLayout mSwipeRefreshLayout;
  Button btn_add_post;
  FloatingActionButton fab_create_post;

  /**
   * Offset sent as "positioncount". It grows by 10 after each non-empty page and goes back to 0 on
   * every full reload, so after two full pages the next request asks for offset 20.
   */
  int position_Count=0;
  /**
   * Backing list for the adapter: each page is appended here, and a full reload replaces it with a
   * new empty list.
   */
  ArrayList<Model_em_user_group_post> list_Post=new ArrayList<>();
  /**
   * Static, so it outlives instances: onStart fetches only while it is "true" and then sets it to
   * "false", and onDestroy sets it back to "true", so coming back to a running instance does not
   * refetch.
   */
  public static String POST_STATUS="true";

  public String post_enable_status=null;
  /**
   * Row indexes are kept as strings and parsed back to int by the event handlers. These fields are
   * null until clickOnComment first sets them.
   */
  public String post_status_change_position=null;
  public String post_comment_updated=null;
  public String post_comment_updated_position=null;
  /**
   * True while a list request is in flight, and also left true after a page shorter than 10, which
   * stops the scroll listener from asking for more.
   */
  private Boolean loading;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate and setContentView, so whatever it applies is in place before the
    // layout is inflated.
    PracticeManager.ThemeCheck(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_em_user_group_post_list);
    // Binds the views and reads the group from the intent. The listeners below use these fields,
    // so this call has to come first.
    initialize();

    // Title bar back
    toolbar.setNavigationOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                finish();
              }
            }
    );

    // The floating button and the in-layout button both open the create-post screen with the same
    // group extra.
    fab_create_post.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                Intent intent = new Intent(PracticeManager.mContext, Activity_em_user_group_create_post.class);
                intent.putExtra("GroupObject",obj_group);
                startActivity(intent);
              }
            }
    );


    btn_add_post.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                Intent intent = new Intent(PracticeManager.mContext, Activity_em_user_group_create_post.class);
                intent.putExtra("GroupObject",obj_group);
              startActivity(intent);
              }
            }
    );


//    Refreshing events
    mSwipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
              @Override
              public void onRefresh() {
                // A swipe throws away the loaded posts and restarts at offset 0. Because the list
                // is then empty, setRecycleView will build a new adapter for the first page.
                list_Post = new ArrayList<>();
                position_Count = 0;

                mSwipeRefreshLayout.setRefreshing(true);
                getPostList();
              }
            }
    );


    // Paging trigger: any downward scroll while no request is in flight asks for the next page. It
    // does not check how close the list is to its end.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is the vertical scroll change since the last callback, positive when the content
        // moves toward later items.
        if (dy > 0 ) // check for scroll down
        {
          if (!loading) {
            getPostList();
          }
        }
      }
    });

//    Hide create-post button on scroll
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0 && fab_create_post.getVisibility() == View.VISIBLE) {
          fab_create_post.hide();
        } else if (dy < 0 && fab_create_post.getVisibility() != View.VISIBLE) {
          fab_create_post.show();
        }
      }
    });


  }

  @Override
  protected void onStop() {
    // Pairs with the register call in onStart, so the subscriber methods run only while the screen
    // is started.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * Being sticky, this is delivered on registration in onStart even if it was posted while the
   * screen was stopped. It updates CompleteStatus on the row recorded by clickOnComment and pushes
   * the list to the adapter.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventChangePostEnableStatus event) {

    Model_em_user_group_post model = list_Post.get(Integer.parseInt(post_status_change_position));
    model.setCompleteStatus(event.PostStatus);
    Global_variable.PrintData("PostStaust......." + event.PostStatus);
    list_Post.set(Integer.parseInt(post_status_change_position),model);


    mAdapter.UpdateList(list_Post);

  }

  /**
   * Finds the post by its DiscussionForumIDP rather than by stored position, sets the new comment
   * count and stops at the first match. If no post matches, the list and adapter are left
   * unchanged.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventUpdateCommentCount event) {

    for (int i=0;i<list_Post.size();i++){
      Model_em_user_group_post model = list_Post.get(i);
        if (model.getDiscussionForumIDP().equals(event.CommentPostID)){
          Global_variable.PrintData("data...Start"+event.CommentPostID+" "+event.CommentCount);
          model.setTotalComments(event.CommentCount);
          list_Post.set(i,model);

          mAdapter.setNewData(list_Post);
          break;
        }
    }

  }

  /**
   * Removes the sticky event first, so it is handled only once, and returns early when no row has
   * been recorded yet.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventAddNewComment event) {

    HashMap<String, String> user = pref.getUserLoginData();
    EventBus.getDefault().removeStickyEvent(event);
    if (post_comment_updated_position == null) {
      return;
    }
    Model_em_user_group_post model = list_Post.get(Integer.parseInt(post_comment_updated_position));
    model.setReplyContent(event.CommentContent);
    model.setCommentUserID(Global_variable.getIDP());
    // The login name is split on spaces: the first token becomes the first name and the second the
    // last name. For "Ann Marie Lee" that gives "Ann" and "Marie", "Lee" is dropped, and a
    // one-word name gets an empty last name.
    String[] nameParts = user.get("UserName").split(" ");
    model.setCommentUserFirstName(nameParts[0]);
    model.setCommentUserLastName(nameParts.length > 1 ? nameParts[1] : "");
    // clickOnComment sets this position and post_comment_updated_position to the same index, so
    // the model is written back to the row it was read from.
    list_Post.set(Integer.parseInt(post_status_change_position),model);

    mAdapter.UpdateList(list_Post);

  }

  @Override
  protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
    // Loads the first page only when the static flag allows it, then clears the flag so later
    // onStart calls keep the list already loaded.
    if (POST_STATUS=="true") {
      list_Post = new ArrayList<>();
      position_Count = 0;

      mSwipeRefreshLayout.setRefreshing(true);
      getPostList();
      POST_STATUS = "false";
    }
  }

  /**
   * Disables the list and marks a request in flight, then sends the user id, group id and current
   * offset (as a string) as Base64-encoded JSON. The reply arrives in WebserviceResponse under
   * requestCode_postList.
   */
  private void getPostList() {
    recyclerView.setEnabled(false);
    loading = true;
    JSONObject json_data = new JSONObject();
    try {
      json_data.put("UserIDP", Global_variable.getIDP());
      json_data.put("GroupIDP",obj_group.getGroup_id());
      json_data.put("positioncount",String.valueOf(position_Count));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    Global_variable.PrintData("json object ::: " + json_data);

    webserviceCall.withBodyParameter(Global_variable.URL_user_post_list, requestCode_postList, this, Global_variable.encodeBase64(json_data.toString()), true);

  }

  /**
   * Reads the intent first, because the toolbar title below needs obj_group. The refresh spinner
   * is switched on here so it shows during the first load.
   */
  private void initialize() {
    getIntentdat();
    pref = new PrefManager(getApplicationContext());

    recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(PracticeManager.mContext);
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    tv_noRecordFound = findViewById(R.id.tv_noRecordFound);
    ll_recordFound = findViewById(R.id.ll_recordFound);
    ll_recordNotFound = findViewById(R.id.ll_recordNotFound);
    mSwipeRefreshLayout=findViewById(R.id.swipeRefreshLayout);
    mSwipeRefreshLayout.setRefreshing(true);
    mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);

    btn_add_post = findViewById(R.id.btn_add_post);
    fab_create_post = findViewById(R.id.fab_create_post);
    toolbar = findViewById(R.id.toolbarID);
    toolbar.setTitleTextColor(Color.WHITE);

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true); //show back button
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    // Alpha 0 makes the toolbar background fully transparent while its title and icons stay
    // visible.
    toolbar.getBackground().setAlpha(0);
    getSupportActionBar().setTitle(obj_group.getGroup_name());


  }

  private void getIntentdat() {

    // The "GroupObject" parcelable extra is required, since every request and the title depend on
    // obj_group.
    obj_group = (Model_em_user_group) getIntent().getExtras().getParcelable("GroupObject");

  }

  /**
   * For the post list, the spinner and the loading flag are always cleared, whether the call
   * worked or not, so paging can resume. A failure hides both the list panel and the empty panel
   * and shows a dialog. Other request codes are dispatched only on success.
   */
  @Override
  public void WebserviceResponse(String response, Boolean status, String Error, int requestCode) {
    if (requestCode==requestCode_postList){
      mSwipeRefreshLayout.setRefreshing(false);
      loading=false;
      if (status){
        if (requestCode==requestCode_postList){
          ProcessResponsePostList(response);
        }
      }else {
        ll_recordFound.setVisibility(View.GONE);
        ll_recordNotFound.setVisibility(View.GONE);

        // The error text is matched exactly, and any other error string falls through to the
        // generic server dialog.
        if (Error.equals("internet unavailable")){
          tv_noRecordFound.setText("Please Check internet connectivity");
          showinternetUnavailableDialog();
        }else {
          tv_noRecordFound.setText("Some error occurred");
          showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
        }
      }
    }else {
      if (status){
        switch (requestCode){
          case requestCode_LikePost:
           ProcessResponseLikePost(response);
            break;
          case requestCode_SavePost:
            ProcessResponseSavePost(response);
            break;
          case requestCode_User_profile:
            ProcessResponseUserProfile(response);
            break;
          case requestCode_DeletePost:
            ProcessDeletePost(response);
            break;
        }
      }else {
        Toast.makeText(this, "Some problem occurred", Toast.LENGTH_SHORT).show();
      }
    }



  }

  /**
   * On "OK" the list is reloaded from offset 0, so the deleted post disappears once the server
   * returns the new first page.
   */
  private void ProcessDeletePost(String response) {

    try {
      JSONObject json=new JSONObject(String.valueOf(response));
      if (json.getString("Status").equals("OK")){
        Toast.makeText(this, "Post deleted.", Toast.LENGTH_SHORT).show();
        refreshPostList();
      }else {
        Toast.makeText(this, "Some problem occurred", Toast.LENGTH_SHORT).show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * Same reset as a swipe refresh. It also clears POST_STATUS, so the next onStart will not fetch
   * a second time.
   */
  private void refreshPostList() {
    list_Post = new ArrayList<>();
    position_Count = 0;

    mSwipeRefreshLayout.setRefreshing(true);
    getPostList();
    POST_STATUS = "false";
  }

  /**
   * The "Data" field holds a Base64-encoded JSON array, and only its first element is used. Every
   * key is copied into a string map and read out by name for the profile model, so a key missing
   * from the response becomes null.
   */
  private void ProcessResponseUserProfile(String response) {

    try {
      JSONObject json=new JSONObject(String.valueOf(response));
      if (json.getString("Status").equals("OK")){
        String data = Global_variable.decodeBase64(json.getString("Data"));
        JSONArray jsonArray = new JSONArray(data);
        if (jsonArray.length() > 0) {
          // The profile screen is filled from the member's record in this response.
          JSONObject member = jsonArray.getJSONObject(0);
          HashMap<String, String> usrLogin = new HashMap<>();
          // Copies every key of the member object, whatever is present, into the map as a string.
          for (Iterator<String> keys = member.keys(); keys.hasNext(); ) {
            String key = keys.next();
            usrLogin.put(key, member.getString(key));
          }
          Model_user_profile_view profile_obj = new Model_user_profile_view(
                  usrLogin.get("UserIDP"),
                  usrLogin.get("Salutation"),
                  usrLogin.get("FName"),
                  usrLogin.get("LName"),
                  usrLogin.get("Contact1"),
                  usrLogin.get("Contact2"),
                  usrLogin.get("Email1"),
                  usrLogin.get("Email2"),
                  usrLogin.get("Designation"),
                  usrLogin.get("Photo"),
                  usrLogin.get("Profile"),
                  usrLogin.get("RegistrationNumber"),
                  usrLogin.get("Address"),
                  usrLogin.get("Username"),
                  usrLogin.get("Password"),
                  usrLogin.get("CityIDP"),
                  usrLogin.get("CityName"),
                  usrLogin.get("PanNo"),
                  usrLogin.get("Area"),
                  usrLogin.get("PinCode"),
                  usrLogin.get("Address2"),
                  usrLogin.get("Address3"),
                  usrLogin.get("HaveHospital"),
                  usrLogin.get("HaveCareProvider"),
                  usrLogin.get("HaveGroup"));
          // The same profile object is sent under both "image_url" and "user_object".
          Intent i=new Intent(this, Activity_user_discussionforum_profile.class);
          i.putExtra("From","userProfile");
          i.putExtra("image_url", profile_obj);
          i.putExtra("user_object",profile_obj);
          startActivity(i);
        }

      }else {
        showErrorDialog(json.getString("Message"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * Only a non-"OK" status is acted on, with a toast. The save state was already changed in the
   * adapter before this request was sent.
   */
  private void ProcessResponseSavePost(String response) {
    try {
      JSONObject json=new JSONObject(String.valueOf(response));
      if (json.getString("Status").equals("OK")){

      }else {
        Toast.makeText(this, "Some problem occurred", Toast.LENGTH_SHORT).show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * As with save, the like was already shown in the adapter, and only a non-"OK" status is
   * reported.
   */
  private void ProcessResponseLikePost(String response) {
    try {
     JSONObject json=new JSONObject(String.valueOf(response));
     if (json.getString("Status").equals("OK")){

     }else {
       Toast.makeText(this, "Some problem occurred", Toast.LENGTH_SHORT).show();
     }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * Turns each element of the decoded "Data" array into a post model and appends it. The two
   * constructor calls differ only in the four latest-comment fields.
   */
  private void ProcessResponsePostList(String Response) {
    try {
      JSONObject json = new JSONObject(String.valueOf(Response));

      if (json.getString("Status").equals("OK")) {
        ll_recordFound.setVisibility(View.VISIBLE);
        ll_recordNotFound.setVisibility(View.GONE);
        String data = Global_variable.decodeBase64(json.getString("Data"));
        JSONArray jsonArray = new JSONArray(data);
        Global_variable.PrintData("json data :::::::::: " + jsonArray);
        if (jsonArray.length() > 0) {
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobj=jsonArray.getJSONObject(i);
            Model_em_user_group_post mdl;

            // When TotalComments is "0", the comment-preview fields are filled with empty strings
            // instead of being read from the object.
            if (jobj.getString("TotalComments").equals("0")){
              mdl=new Model_em_user_group_post(
                      jobj.getString("DiscussionForumIDP"),
                      jobj.getString("Topic"),
                      jobj.getString("Description"),
                      jobj.getString("Media"),
                      jobj.getString("TotalLikes"),
                      jobj.getString("TotalComments"),
                      jobj.getString("MyLike"),
                      jobj.getString("MySave"),
                      jobj.getString("TimeStamp"),
                      jobj.getString("FirstName")+" "+jobj.getString("LastName"),
                      jobj.getString("Photo"),
                      jobj.getString("UserID"),
                      "","","","",
                      jobj.getString("CompleteStatus"),
                      0);
            }else {
               mdl=new Model_em_user_group_post(
                      jobj.getString("DiscussionForumIDP"),
                      jobj.getString("Topic"),
                      jobj.getString("Description"),
                      jobj.getString("Media"),
                      jobj.getString("TotalLikes"),
                      jobj.getString("TotalComments"),
                      jobj.getString("MyLike"),
                      jobj.getString("MySave"),
                      jobj.getString("TimeStamp"),
                      jobj.getString("FirstName")+" "+jobj.getString("LastName"),
                      jobj.getString("Photo"),
                      jobj.getString("UserID"),
                      jobj.getString("CommentUserID"),
                      jobj.getString("CommentUserFirstName"),
                      jobj.getString("CommentUserLastName"),
                      jobj.getString("ReplyContent"),
                      jobj.getString("CompleteStatus"),
                      0);
            }

            list_Post.add(mdl);

          }

          // The fixed page size is 10. A page of 7, for example, still moves the offset to 10 but
          // sets loading to true, so scrolling stops asking until a full reload resets it.
          position_Count = position_Count + 10;

          // check if data is not avialable at server that loading stops when we scroll to end of list
          if (jsonArray.length() != 10)
            loading = true;

          setRecycleView();

        } else {
          // An empty page shows the "no post" message only when nothing has been loaded yet.
          // Otherwise the current list stays as it is, with the offset unchanged and loading
          // false.
          if (list_Post.size() == 0) {
            ll_recordFound.setVisibility(View.GONE);
            ll_recordNotFound.setVisibility(View.VISIBLE);
            tv_noRecordFound.setText("There is no post in this group");
          }
        }
      } else {
        // A non-"OK" status hides the list even if earlier pages are already loaded.
        ll_recordFound.setVisibility(View.GONE);
        ll_recordNotFound.setVisibility(View.VISIBLE);
        tv_noRecordFound.setText("Some Error Occurred");
        showErrorDialog("Some Error Occurred");

      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * A list of up to 10 items is treated as the first page: a new adapter and click listener are
   * created. Larger lists reuse the adapter, so after page two (20 items) only setNewData runs. A
   * full reload empties the list, so the next first page builds a new adapter again.
   */
  private void setRecycleView() {
    Global_variable.PrintData("list size........" + list_Post.size());
    recyclerView.setEnabled(true);
    ll_recordNotFound.setVisibility(View.GONE);
    ll_recordFound.setVisibility(View.VISIBLE);

    if (list_Post.size() <= 10) {

      mAdapter = new Adapter_user_group_post(list_Post, this, obj_group);
      recyclerView.setAdapter(mAdapter);

      mAdapter.setOnItemClickListener(new Adapter_user_group_post.ClickListener() {
        @Override
        public void onItemClick(int position, View v) {
          // Taps are routed by the id of the child view clicked. The avatar and the user name both
          // open the author's profile.
          switch (v.getId()) {
            case R.id.iv_userIcon:
              clickOnUserImage(position, v);
              break;
            case R.id.tv_userText:
              clickOnUserImage(position, v);
              break;
            case R.id.ll_like:
              clickOnLike(position, v);
              break;
            case R.id.ll_save:
              clickOnSave(position, v);
              break;
            case R.id.ll_comment:
              clickOnComment(position, v);
              break;
            case R.id.tv_option_menu:
              showOptionMenu(position, v);
              break;
          }
        }
      });

    }else {
      mAdapter.setNewData(list_Post);
    }
  }

  /**
   * Delete is the only menu item handled. Returning false leaves the click unconsumed as far as
   * PopupMenu is concerned.
   */
  private void showOptionMenu(int position, View v) {
    //creating a popup menu
    PopupMenu popup = new PopupMenu(PracticeManager.mContext, v);
    //inflating menu from xml resource
    popup.inflate(R.menu.option_menu_forum_post);

    //adding click listener
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
          case R.id.menu_delete:
            Global_variable.PrintData("Delete clicked ::::::::: ");
            deletePostDialog(position);
            break;
        }
        return false;

      }
    });
    popup.show();//showing popup menu
  }

  /**
   * The position is captured when the dialog is built, and the post at that index is read only
   * when Ok is pressed.
   */
  private void deletePostDialog(final int position) {
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case DialogInterface.BUTTON_POSITIVE:

            Model_em_user_group_post mdl= list_Post.get(position);
            delete_post_Position = position;
            deletPost(mdl);

            dialog.dismiss();

            break;

          case DialogInterface.BUTTON_NEGATIVE:

            dialog.dismiss();
            break;
        }
      }
    };
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("Do you want to delete this post ?").setPositiveButton("Ok", dialogClickListener)
            .setNegativeButton("Cancel", dialogClickListener).show();
  }

  /**
   * The request is sent only when a connection is reported. Without one, nothing happens and no
   * message is shown.
   */
  private void deletPost(Model_em_user_group_post mdl) {
    JSONObject json_data = new JSONObject();
    try {
      json_data.put("DiscussionForumIDP",mdl.getDiscussionForumIDP());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Global_variable.PrintData("json object ::: " + json_data);

    if (Global_variable.isConnectingToInternet()){
      webserviceCall.withBodyParameter(Global_variable.URL_delete_post, requestCode_DeletePost, this, Global_variable.encodeBase64(json_data.toString()), true);
    }
  }

  /**
   * Asks the server for the post author's details. The reply opens the profile screen in
   * ProcessResponseUserProfile.
   */
  private void clickOnUserImage(int position, View v) {
    Model_em_user_group_post mdl = list_Post.get(position);

    showAttendeeProfile(mdl.getUserID());

  }

  /**
   * Records the tapped row in both position fields and clears post_enable_status before opening
   * the comments screen, so the sticky events that come back know which row to update.
   */
  private void clickOnComment(int position, View v) {
    Global_variable.PrintData("onCommentClick");
    Model_em_user_group_post mdl_post= list_Post.get(position);
    Intent intent = new Intent( this, Activity_em_user_group_post_comments.class);
    intent.putExtra("GroupObject",obj_group);
    intent.putExtra("postObject",mdl_post);
    post_enable_status=null;
    post_status_change_position=String.valueOf(position);
    post_comment_updated_position=String.valueOf(position);
    startActivity(intent);
  }

  /**
   * Toggles the like: a current MyLike of "true" sends "false", and any other value sends "true".
   */
  private void clickOnLike(int position, View v) {
    Model_em_user_group_post mdl= list_Post.get(position);
    Global_variable.PrintData("onlikeClick"+mdl.getMyLike());

    if (mdl.getMyLike().equals("true")){
      actionOnPostLike("false",mdl);
    }else {
      actionOnPostLike("true",mdl);
    }


  }
  private void showAttendeeProfile(String attendee_id) {
    JSONObject json_data = new JSONObject();

    try {
      json_data.put("UserIDP", attendee_id);

    } catch (JSONException e) {
      e.printStackTrace();
    }

    webserviceCall.withBodyParameter(Global_variable.URL_user_detail, requestCode_User_profile, this, Global_variable.encodeBase64(json_data.toString()), false);
  }

  /**
   * When connected, the adapter flips the like on screen before the server answers. When offline,
   * a toast is shown and no request is sent. Connectivity is checked separately for the screen
   * change and for the send.
   */
  private void actionOnPostLike(String status, Model_em_user_group_post mdl) {
    JSONObject json_data=new JSONObject();
    HashMap<String, String> user = pref.getUserLoginData();

    try {
      json_data.put("UserIDP",Global_variable.getIDP());
      json_data.put("UserName",user.get("UserName"));
      json_data.put("DiscussionUserIDP",mdl.getUserID());
      json_data.put("DiscussionForumIDP",mdl.getDiscussionForumIDP());
      json_data.put("status",status);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    Global_variable.PrintData("json object ::: "+json_data);
    if (Global_variable.isConnectingToInternet()){
      mAdapter.changeLikeStatus(mdl.getDiscussionForumIDP());
    }else {
      Toast.makeText(this, "Check network connection", Toast.LENGTH_SHORT).show();
    }

    if (Global_variable.isConnectingToInternet()){
      webserviceCall.withBodyParameter(Global_variable.URL_Like_POST, requestCode_LikePost, this, Global_variable.encodeBase64(json_data.toString()), true);
    }

  }

  /**
   * Same toggle as for likes, using MySave: "true" sends "false", and anything else sends "true".
   */
  private void clickOnSave(int position, View v) {
    Model_em_user_group_post mdl= list_Post.get(position);
    if (mdl.getMySave().equals("true")){
      actionOnPostSave("false",mdl);
    }else {
      actionOnPostSave("true",mdl);
    }
    Global_variable.PrintData("onsaveClick"+mdl.getMySave());

  }
  /**
   * Like actionOnPostLike, but without the user name or the post author's id. The adapter's save
   * state changes only when connected.
   */
  private void actionOnPostSave(String status, Model_em_user_group_post mdl) {
    JSONObject json_data=new JSONObject();

    try {
      json_data.put("UserIDP",Global_variable.getIDP());
      json_data.put("DiscussionForumIDP",mdl.getDiscussionForumIDP());
      json_data.put("status",status);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    Global_variable.PrintData("json object ::: "+json_data);
    if (Global_variable.isConnectingToInternet()){
    mAdapter.changeSaveStatus(mdl.getDiscussionForumIDP());
    }else {
      Toast.makeText(this, "Check network connection", Toast.LENGTH_SHORT).show();
    }


    if (Global_variable.isConnectingToInternet()){
      webserviceCall.withBodyParameter(Global_variable.URL_Save_POST, requestCode_SavePost, this, Global_variable.encodeBase64(json_data.toString()), true);
    }
  }

  /**
   * The listener does nothing, so the dialog only informs the user.
   */
  private void showinternetUnavailableDialog() {
    CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
      @Override
      public void onSucess() {

      }
    });
    customeMessageDialog.setDialogTye("internetUnavailable");
    customeMessageDialog.ShowDialog();
  }

  /**
   * Shows the given message in the shared error-style dialog. Closing it triggers no further
   * action.
   */
  private void showErrorDialog(String Message) {
    CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
      @Override
      public void onSucess() {

      }
    });
    customeMessageDialog.setDialogTye("Error");
    customeMessageDialog.setDialogMssage(Message);
    customeMessageDialog.ShowDialog();
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Lets the next instance of this screen load its list in onStart. Any outstanding request is
    // then cancelled.
    POST_STATUS="true";
    webserviceCall.cancelRequest();
  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The user enters as admin when the group's admin id equals the logged-in user id. Each case
    // inflates its own menu.
    if (obj_group.getGroup_admin().equals(Global_variable.getIDP())) {         // enter as admin
      getMenuInflater().inflate(R.menu.group_menu_edit, menu);
    } else {                                                              // enter as user
      getMenuInflater().inflate(R.menu.group_menu_view, menu);
    }

    // Each menu title is redrawn at 80% of its size by a RelativeSizeSpan that covers the whole
    // title.
    for (int i = 0; i < menu.size(); i++) {
      MenuItem mi = menu.getItem(i);
      int end = menu.getItem(i).getTitle().toString().length();
      final SpannableString sb = new SpannableString(menu.getItem(i).getTitle().toString());

      sb.setSpan(new RelativeSizeSpan(0.8f), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      mi.setTitle(sb);
    }

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // Edit and leave both open the same group-action screen, told apart by the "group_role" extra.
    // Any other item is still reported as handled.
    if (id == R.id.btn_edit_group_menu) {
      Intent  intent = new Intent(getBaseContext(), Activity_em_user_group_action.class);
      intent.putExtra("group_role", "admin");
      intent.putExtra("obj_group", obj_group);
      startActivity(intent);
      return true;
    } else if (id == R.id.btn_leaveGroup_menu) {
      Intent intent = new Intent(getBaseContext(), Activity_em_user_group_action.class);
      intent.putExtra("group_role", "user");
      intent.putExtra("obj_group", obj_group);
      startActivity(intent);
      return true;
    }

    return true;
  }

}
