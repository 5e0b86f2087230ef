/*
 * Runs on the Timer's background thread and only hands TimerRunnable mode 0 to the UI thread, so
 * each tick's view work happens there.
 */
package app.player;

import com.lorreza.ui.activities.PlayerActivity;

import java.util.TimerTask;

/**
 * Timer task that posts its work to the activity's UI thread.
 */
public final class UiTimerTask extends TimerTask {
    public final PlayerActivity activity;
    public UiTimerTask(PlayerActivity activity){
        this.activity = activity;
    }
    @Override
    public void run(){
        activity.runOnUiThread(new TimerRunnable(activity,0));
    }
}
