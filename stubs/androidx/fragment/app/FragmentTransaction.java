/* Stand-in for AndroidX Fragment's FragmentTransaction: a list of add/replace/remove/attach/detach steps that its FragmentManager runs, and undoes when popped from the back stack. */
package androidx.fragment.app;

import java.util.ArrayList;

/**
 * Records steps and runs them in order through FragmentManager, undoing them in reverse order on
 * pop.
 */
public class FragmentTransaction {
    private static final int ADD = 1, REMOVE = 2, REPLACE = 3, ATTACH = 4, DETACH = 5;

    private static class Op {
        final int cmd;
        final Fragment fragment;
        final ArrayList<Fragment> replaced = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mAddToBackStack;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        setTarget(fragment, containerViewId, tag);
        mOps.add(new Op(ADD, fragment));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        setTarget(fragment, containerViewId, tag);
        mOps.add(new Op(REPLACE, fragment));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(REMOVE, fragment));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mOps.add(new Op(ATTACH, fragment));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        mOps.add(new Op(DETACH, fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }

    /**
     * No saved-state check, unlike the library's commit.
     */
    public int commit() {
        return commitAllowingStateLoss();
    }

    public int commitAllowingStateLoss() {
        markCommitted();
        mManager.enqueue(this);
        // Always -1; the library returns the back stack entry's identifier when addToBackStack was
        // called.
        return -1;
    }

    /**
     * Also puts the transaction on the back stack; the library's commitNow throws
     * IllegalStateException after addToBackStack.
     */
    public void commitNowAllowingStateLoss() {
        markCommitted();
        execute(false);
    }

    private void markCommitted() {
        if (mCommitted) {
            throw new IllegalStateException("Transaction already committed");
        }
        mCommitted = true;
    }

    private static void setTarget(Fragment fragment, int containerViewId, String tag) {
        // Overwrites an existing container ID or tag; the library throws when add or replace would
        // change either.
        fragment.mContainerId = containerViewId;
        if (tag != null) {
            fragment.mTag = tag;
        }
    }

    void execute(boolean pop) {
        if (!pop) {
            for (Op op : mOps) {
                run(op);
            }
            if (mAddToBackStack) {
                mManager.addToBackStack(this);
            }
            return;
        }
        for (int i = mOps.size() - 1; i >= 0; i--) {
            Op op = mOps.get(i);
            switch (op.cmd) {
                case ADD:
                    mManager.removeFragment(op.fragment);
                    break;
                case REMOVE:
                    mManager.addFragment(op.fragment);
                    break;
                case REPLACE:
                    mManager.removeFragment(op.fragment);
                    for (Fragment old : op.replaced) {
                        mManager.addFragment(old);
                    }
                    break;
                case ATTACH:
                    mManager.detachFragment(op.fragment);
                    break;
                default:
                    mManager.addFragment(op.fragment);
                    break;
            }
        }
    }

    private void run(Op op) {
        switch (op.cmd) {
            case ADD:
            case ATTACH:
                mManager.addFragment(op.fragment);
                break;
            case REMOVE:
                mManager.removeFragment(op.fragment);
                break;
            case REPLACE:
                op.replaced.clear();
                for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                    if (old != op.fragment && old.mContainerId == op.fragment.mContainerId) {
                        op.replaced.add(old);
                        mManager.removeFragment(old);
                    }
                }
                mManager.addFragment(op.fragment);
                break;
            default:
                mManager.detachFragment(op.fragment);
                break;
        }
    }
}
