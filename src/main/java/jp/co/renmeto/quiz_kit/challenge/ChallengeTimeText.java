/*
 * Shows a challenge's time in seconds as the title of a toolbar menu item, first the full
 * challenge time and then the seconds left on each timer tick.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.MenuItem;

import java.util.Locale;

public class ChallengeTimeText
  extends MenuItemDelegate
{
  @Override
  public void bindMenuItem(ChallengeActivity activity, MenuItem menuItem)
  {
    super.bindMenuItem(activity, menuItem);
    
    setTitle(String.format(Locale.JAPAN, "%d", new Object[] { Integer.valueOf(activity.getChallenge().getChallengeTime()) }));
  }
  
  @Override
  public void onTick(QuestionTimerInterface timer, long elapsed, long remain)
  {
    // Remaining milliseconds are rounded to whole seconds, half up: 2499 ms shows 2 and 2500 ms
    // shows 3.
    setTitle(String.format(Locale.JAPAN, "%d", new Object[] { Long.valueOf(Math.round(remain / 1000.0D)) }));
  }
}
