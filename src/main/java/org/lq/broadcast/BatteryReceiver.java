/*
 * Updates a battery text view in the current activity whenever a battery-changed broadcast
 * arrives, showing a charging or level prefix followed by the percentage.
 */
package org.lq.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import org.lq.bf.main.R;

public class BatteryReceiver extends BroadcastReceiver{


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = Intent.ACTION_BATTERY_CHANGED;
		if (action.equals(intent.getAction())) { // 判断它是否是为电量变化的Broadcast Action
            // The cast requires this receiver to be registered from an Activity whose layout
            // contains content_battary.
            Activity activity = (Activity) context;
            // 获取当前电量
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // 电量的总刻度
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            TextView battaryView = (TextView) activity.findViewById(R.id.content_battary);
            //根据获取的电量和总刻度计算电量百分比
            //判断充电状态，充电中和电量有关系
            if(intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_CHARGING) {
            	battaryView.setText("充电中:");
            } else {
            	battaryView.setText("电量:");
            }
            // Integer percentage: level 45 with scale 50 gives 4500 / 50 = 90%; missing extras
            // fall back to 0 and 100, giving 0%.
            battaryView.append((level * 100 / scale) + "%");

      }
	}
	

}
