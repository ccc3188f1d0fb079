/* Stand-in for AndroidX Fragment's Fragment: a piece of an activity's screen whose lifecycle its FragmentManager drives. */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs a fragment's callbacks in the order that its FragmentManager calls the perform methods.
 * Every Bundle it hands on is null, so onCreate, onCreateView, onViewCreated and onActivityCreated
 * never get saved state back after recreation. AndroidX passes them the state it saved.
 */
public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mManager;
    int mContainerId;
    String mTag;
    boolean mDetached;
    private Bundle mArguments;
    private View mView;
    private ViewGroup mContainer;
    private LayoutInflater mInflater;
    private boolean mUserVisibleHint = true;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Resources getResources() {
        return requireHost().getResources();
    }

    public View getView() {
        return mView;
    }

    public final View requireView() {
        if (mView == null) {
            throw new IllegalStateException("Fragment " + this + " has no view now");
        }
        return mView;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final String getTag() {
        return mTag;
    }

    public final LayoutInflater getLayoutInflater() {
        return mInflater != null ? mInflater : LayoutInflater.from(requireHost());
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void startActivity(Intent intent) {
        requireHost().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireHost().startActivityFromFragment(this, intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        requireHost().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private FragmentActivity requireHost() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " is not attached to an activity");
        }
        return mHost;
    }

    void performAttach(FragmentActivity host, FragmentManager manager) {
        mHost = host;
        mManager = manager;
        mState = CREATED;
        onAttach(host);
        onCreate(null);
    }

    LayoutInflater performGetLayoutInflater() {
        return LayoutInflater.from(mHost);
    }

    void performCreateView(ViewGroup container) {
        mState = VIEW_CREATED;
        mInflater = performGetLayoutInflater();
        mContainer = container;
        mView = onCreateView(mInflater, container, null);
        if (mView != null) {
            if (container != null) {
                container.addView(mView);
            }
            onViewCreated(mView, null);
        }
        onActivityCreated(null);
    }

    void performStart() {
        mState = STARTED;
        onStart();
    }

    void performResume() {
        mState = RESUMED;
        onResume();
    }

    void performPause() {
        mState = STARTED;
        onPause();
    }

    void performStop() {
        mState = VIEW_CREATED;
        onStop();
    }

    void performDestroyView() {
        mState = CREATED;
        onDestroyView();
        if (mView != null && mContainer != null) {
            mContainer.removeView(mView);
        }
        mView = null;
        mContainer = null;
        mInflater = null;
    }

    void performDestroy() {
        mState = INITIALIZING;
        onDestroy();
        onDetach();
        mHost = null;
        mManager = null;
    }
}
