/*
 * Shows a full-screen black confirmation prompt with two soft-key labels and reacts to key 5 (the
 * lower-left label, also produced by a tap there) and key 6 (the lower-right label). The kind of
 * prompt is fixed when it is built; draw and processKey both branch on it, and m_step picks a
 * stage within the exit kind. Setting isRun to false closes the prompt for its owner, while the
 * accept paths leave the application through Run.exit, opening the portal page first for the
 * "more" kind.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;

//対話フレーム
public class DialogConfirm extends XCanvas{
	//参数
	public static final int TYPE_MORE = 0; //もっとアプリを持つ
	public static final int TYPE_EXIT = 1; //游戏から出る
	private int m_type;
	private int m_step; //退出と更多游戏
	
	//フォント
	private DotFont m_df;
	
	/**
	 * isRun starts true so the owner treats the prompt as open as soon as it is built; m_step 0 is
	 * the first exit stage.
	 */
	public DialogConfirm(int type){
		isRun = true;
		m_type = type;
		m_step = 0;
		m_df = new DotFont(26);
	}
	
	/**
	 * Only keyCode2 is consulted; the other two codes are ignored.
	 */
	public void processKey(int keyCode1, int keyCode2, int keyCode3){
		switch(m_type){
			case TYPE_MORE:
				if(Utils.isKeyPressed(keyCode2, 5)){
					Run.gotoURL("http://portal.example/gamecms/go/jpgd");
					Run.exit();
				}
				else if(Utils.isKeyPressed(keyCode2, 6)){
					isRun = false;
				}
				break;
				
			case TYPE_EXIT:
				if(m_step == 0){
					if(Utils.isKeyPressed(keyCode2, 5)){
						Run.exit();
					}
					else if(Utils.isKeyPressed(keyCode2, 6)){
						isRun = false;
					}
				}
				else if(m_step == 1){
					if(Utils.isKeyPressed(keyCode2, 5)){
						Run.gotoURL("http://portal.example/gamecms/go/jpgd");
						Run.exit();
					}
					else if(Utils.isKeyPressed(keyCode2, 6)){
						Run.exit();
					}
				}
				break;
		}
	}
	
	public void draw(Graphics g){
		g.setColor(0x000000);
		g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
		g.setColor(0x00FFFFFF);
		switch(m_type){
			case TYPE_MORE:
				m_df.draw(g, "你确定要访问\n游戏频道并退\n出游戏吗？", 0x00FFFFFF, -1, SCREENWIDTH/2, SCREENHEIGHT/3, 66);
				m_df.draw(g, "确定", 0x00FFFFFF, -1, 3, SCREENHEIGHT-3, 6);
				m_df.draw(g, "返回", 0x00FFFFFF, -1, SCREENWIDTH-3, SCREENHEIGHT-3, 10);
				
				break;
			case TYPE_EXIT:
				if(m_step == 0){
					m_df.draw(g, "确认退出", 0x00FFFFFF, -1, SCREENWIDTH/2, SCREENHEIGHT/3, 66);
					m_df.draw(g, "确定", 0x00FFFFFF, -1, 3, SCREENHEIGHT-40, 6);
					m_df.draw(g, "返回", 0x00FFFFFF, -1, SCREENWIDTH-3, SCREENHEIGHT-40, 10);
				}
				else{
					if(m_step == 1){
						m_df.draw(g, "更多精彩游戏\n尽在游戏频道\nwap.channel.example", 0x00FFFFFF, -1, SCREENWIDTH/2, SCREENHEIGHT/3, 66);
						m_df.draw(g, "确定", 0x00FFFFFF, -1, 3, SCREENHEIGHT-3, 6);
						m_df.draw(g, "退出", 0x00FFFFFF, -1, SCREENWIDTH-3, SCREENHEIGHT-3, 10);
					}
				}
				break;
		}
	}
	public void processRun(){
		
	}
	/**
	 * Maps a tap to the key code its soft-key label stands for: the left 70 px or the right 70 px
	 * of the bottom 100 px. On a 240-wide screen a tap at x=200 near the bottom gives 6 (200 >=
	 * 170), and anywhere else returns -1. The left test runs first, so it wins where the two
	 * strips overlap.
	 */
	public int pointerPressed(int x, int y){
		int key = -1;
		if(x >=0 && x<=70 && y >=SCREENHEIGHT-100){
			key=5;
		}else if(x >=SCREENWIDTH-70 && y >=SCREENHEIGHT-100){
			key=6;
		}
		return key;
	}
}
