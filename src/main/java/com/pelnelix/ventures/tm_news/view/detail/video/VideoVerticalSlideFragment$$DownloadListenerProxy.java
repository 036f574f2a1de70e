/*
 * Forwards Aria download-task callbacks to a VideoVerticalSlideFragment: completion goes to
 * taskComplete, failure to taskFail with the exception dropped, and progress to running.
 */
package com.pelnelix.ventures.tm_news.view.detail.video;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class VideoVerticalSlideFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask>
{
    private VideoVerticalSlideFragment obj;
    @Override
    public final  void onTaskComplete(final DownloadTask task){
        this.obj.taskComplete(task);
    }

    @Override
    public final  void onTaskFail(final DownloadTask task, final Exception e){
        this.obj.taskFail(task);
    }

    @Override
    public final  void onTaskRunning(final DownloadTask task){
        this.obj.running(task);
    }

    @Override
    public final  void setListener(final Object obj){
        // Must run before any callback, because each forwarding method dereferences obj; an
        // argument of another type throws ClassCastException.
        this.obj=(VideoVerticalSlideFragment) obj;
    }
}
