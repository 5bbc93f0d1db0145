/*
 * Shows two splash logos centred on a white screen, one per stretch of drawMyLogo calls, then
 * releases them and calls logoOver.
 */
package com.tools;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Common {

	public Image[] myLogo;
	public int myLogoTimes = 0, myLogoIndex = 1;
	public int SCREENWIDTH, SCREENHEIGHT;

	public void initMyLogoImg() {
		try {
			myLogo = new Image[2];
			myLogo[0] = Image.createImage("/logo/sp.png");
			myLogo[1] = Image.createImage("/logo/HKN.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Per call: logo 0 for times 0 to 19, a blank white frame at 20 while the index moves to 2,
	 * logo 1 for 21 to 39, and at 40 the images are released and logoOver runs. SCREENWIDTH and
	 * SCREENHEIGHT must be set first.
	 */
	public void drawMyLogo(Graphics g) {
		try {
			if (myLogoTimes >= 20 * myLogo.length) {
				myLogoTimes = 0;
				myLogoIndex = 1;
				for (int i = myLogo.length - 1; i >= 0; i--) {
					this.myLogo[i] = null;
				}
				myLogo = null;
				logoOver();
				return;
			}
			g.setColor(0XFFFFFF);
			g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
			if (myLogoTimes < 20 * myLogoIndex) {
				g.drawImage(myLogo[myLogoIndex - 1], SCREENWIDTH >> 1, SCREENHEIGHT >> 1, 96);
			} else {
				myLogoIndex++;
			}
			myLogoTimes++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty hook for subclasses, called once the sequence ends.
	 */
	public void logoOver() {}
}
