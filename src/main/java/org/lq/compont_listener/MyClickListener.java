/*
 * Flips a word tile between its English word and its meaning when it is tapped, using the tile's
 * id as the flag: 1 for English, 0 for meaning.
 */
package org.lq.compont_listener;

import android.view.View;
import android.widget.TextView;

import org.lq.DAO.EnglishWordsDao;
import org.lq.animation.MyAnimations;
import org.lq.factory.DaoFactory;

public class MyClickListener implements View.OnClickListener{
	
	private EnglishWordsDao englishDao = DaoFactory.getEnglishWordsDaoInstance();
	public void onClick(View view) {
		final TextView tv = (TextView) view;
		tv.startAnimation(new MyAnimations.Scale(){
				
			@Override
			public void onEndListener() {
				// The swap runs in the scale animation's onEndListener, and the id changes with
				// the text so the next tap flips it back.
				if(tv.getId() == 1) {//英语变中文
					String english = tv.getText().toString();
					String means = englishDao.getMeansByEnglish(english);
					tv.setText(means);
					tv.setId(0);
				} else {
					String means = tv.getText().toString();//中文变英语
					String english = englishDao.getEnglishByMeans(means);
					tv.setText(english);
					tv.setId(1);				
				}
			}
			
		}.getInstance());
	}
	
}
