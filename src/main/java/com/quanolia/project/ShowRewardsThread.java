/*
 * Calls showRewards on its listener every ten seconds until stop is set.
 */
package com.quanolia.project;

import com.quanolia.project.interfaces.RewardsInterface;

public class ShowRewardsThread implements Runnable{
	public boolean stop = false;
	public RewardsInterface r;
	
	public void setRewardsInterface(RewardsInterface rewardsInterface){
		this.r=rewardsInterface;
	}
	
	
	
	@Override
	public void run() {
		while(!stop){
			
			// r must be set through setRewardsInterface before run starts.
			r.showRewards();
			
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}

}
