/*
 * Maps a delay choice index to seconds: 1 gives 30, 4 gives 300 (five minutes) and 8 gives 3600.
 * Any other index, including 0, gives 0.
 */
package com.zennolix.AppProtection;

import android.app.Application;

public class MyApp extends Application { 
	public int delaySeconds = 0;
	
	/**
	 * 选择延迟计算
	 *
	 * @return delay
	 */
	public int getDelaySeconds(int index)
	{
		int delay = 0;
		switch(index)
		{
		case 1: delay = 30;break;
		case 2: delay = 60;break;
		case 3: delay = 120;break;
		case 4: delay = 300;break;
		case 5: delay = 600;break;
		case 6: delay = 1200;break;
		case 7: delay = 1800;break;
		case 8: delay = 3600;break;
		}
		
		return delay;
	}
};
