/*
 * Handle for a shown skeleton; hide() brings back the real content.
 */
package com.zenvitor.practicemanagement.skeleton;

public interface SkeletonScreen {
    void hide();
}
