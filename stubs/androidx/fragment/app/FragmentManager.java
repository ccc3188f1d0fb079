/* Stand-in for AndroidX Fragment's FragmentManager: keeps an activity's fragments, runs their transactions and back stack, and moves them through their lifecycle. */
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Runs committed transactions on the main-thread Handler and steps added fragments through their
 * lifecycle, with no saved state.
 */
public class FragmentManager {
    private final FragmentActivity mHost;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private int mState = Fragment.INITIALIZING;
    private boolean mExecuting;
    private final Runnable mExecPending = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Both finders search only added fragments, and this one matches only container IDs; the
     * library also matches IDs from XML and searches fragments on the back stack.
     */
    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mContainerId == id) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(mAdded.get(i).mTag)) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    public boolean executePendingTransactions() {
        // A nested call returns false here; the library throws IllegalStateException when
        // transactions are already executing.
        if (mExecuting) {
            return false;
        }
        boolean didSomething = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                mPending.remove(0).execute(false);
                didSomething = true;
            }
        } finally {
            mExecuting = false;
        }
        return didSomething;
    }

    public void popBackStack() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                popBackStackImmediate();
            }
        });
    }

    public boolean popBackStackImmediate() {
        executePendingTransactions();
        if (mBackStack.isEmpty()) {
            return false;
        }
        mBackStack.remove(mBackStack.size() - 1).execute(true);
        return true;
    }

    void enqueue(FragmentTransaction transaction) {
        mPending.add(transaction);
        mHandler.removeCallbacks(mExecPending);
        mHandler.post(mExecPending);
    }

    void addToBackStack(FragmentTransaction transaction) {
        mBackStack.add(transaction);
    }

    void addFragment(Fragment fragment) {
        if (!mAdded.contains(fragment)) {
            mAdded.add(fragment);
        }
        fragment.mDetached = false;
        moveToState(fragment, mState);
    }

    void removeFragment(Fragment fragment) {
        mAdded.remove(fragment);
        // Removal always goes down to INITIALIZING; the library keeps fragments removed by a
        // back-stack transaction at CREATED.
        moveToState(fragment, Fragment.INITIALIZING);
    }

    void detachFragment(Fragment fragment) {
        fragment.mDetached = true;
        moveToState(fragment, mState);
    }

    void dispatch(int state) {
        executePendingTransactions();
        mState = state;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            moveToState(fragment, state);
        }
    }

    private void moveToState(Fragment f, int target) {
        if (!mAdded.contains(f)) {
            target = Fragment.INITIALIZING;
        } else if (f.mDetached) {
            target = Math.min(target, Fragment.CREATED);
        }
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.performAttach(mHost, this);
                    break;
                case Fragment.CREATED:
                    f.performCreateView(f.mContainerId != 0 ? (ViewGroup) mHost.findViewById(f.mContainerId) : null);
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    break;
                default:
                    f.performResume();
                    break;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    break;
                default:
                    f.performDestroy();
                    break;
            }
        }
    }
}
