/*
 * Shows a loading screen while a worker thread builds the canvas chosen by a status code. load
 * resets progress and starts the thread, and run constructs the canvas, whose constructor calls
 * the static setPos with percentages to move the target position. Each processRun moves the worm
 * toward that target by m_speed px and sets m_created once the worm has reached SWIDTH and the
 * canvas exists. setPos and m_destPos are static so constructors can report progress without a
 * reference to the loader.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;

/**
 * <p>Title : 图文读取引擎.</p>
 * <p>Description : 在子线程中对XCanvas的子类进行实例化,并提供读取动画.</p>
 */
public class CanvasLoader extends XCanvas implements Runnable {
	public static int			SWIDTH;
	/*
	 * 读取对话框相关逻辑
	 */
	private Thread				m_thread;																	// 读取线程
	public XCanvas				m_canvas;																	// 读取完成的画布
	public boolean				m_created;																	// 画布是否已创建

	private int					m_status;																	// 实例化类对象的状态
	private Object[]			m_params;																	// 实例化类对象的参数

	/*
	 * 读取动画相关逻辑
	 */
	private final String		READINGSTR		= "加载中...";												// 读取中...字符串
	private final int			MINTIME			= 2000;														// 至少显示的时间(毫秒)

	private Animation			m_aniWorm;																	// 读取虫子
	private static int			m_destPos;																	// 动画目标位置
	private int					m_curPos;																	// 动画当前位置
	private int					m_speed;																	// 动画速度(每帧移动像素值)

	private DotFont				m_df;																		// 点阵字体		

	public CanvasLoader() {
		m_aniWorm = new Animation(Run.resPath + "/loading.png", Run.resPath + "/loading.crd");
		m_aniWorm.setAnimation(0);
		m_aniWorm.playLop = -1;

		// One tenth of the pixels per second needed to cross the screen in MINTIME; e.g. width 480
		// gives 480*1000/2000 = 240, then 24 px per step.
		m_speed = SCREENWIDTH * 1000 / MINTIME * 100 / 1000;

		m_df = new DotFont(26);
		// 等待读取命令
		isRun = false;
	}// constructor

	/**
	 * 设置当前进度
	 */
	public static void setPos(int curPos) {
		// Scales a percentage to pixels, e.g. SWIDTH 480 and 25 give 120.
		m_destPos = SWIDTH * curPos / 100;
	}

	/**
	 * 在子线程中读取指定状态的CANVAS页面
	 * 
	 * @param status
	 * @param params
	 */
	public void load(int status, Object[] params) {
		// Progress and the previous canvas are cleared before the thread starts, so processRun
		// cannot report completion for the new status until run assigns a canvas.
		m_curPos = 0;
		m_destPos = 0;
		m_status = status;
		m_params = params;

		isRun = true;

		m_created = false;
		m_canvas = null;
		m_thread = new Thread(this);
		// 创建并启动图片加载线程
		m_thread.start();
	}// load

	@Override
	public void processKey(int index, int key1, int key2) {

	}// processKey

	@Override
	public void draw(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
		// 绘制读取动画
		m_aniWorm.update();
		m_aniWorm.draw(g, m_curPos, SCREENHEIGHT / 2 + 15);
		g.setColor(0xFFFFFF);
		g.drawLine(0, SCREENHEIGHT / 2 + 12, m_curPos - 15, SCREENHEIGHT / 2 + 12);
		// 绘制文字
		m_df.draw(g, READINGSTR, 0xFFFFFF, -1, SCREENWIDTH / 2, SCREENHEIGHT / 2 - 35, 80);
	}// draw

	/**
	 * 推进进度条
	 */
	@Override
	public void processRun() {
		// Step toward the target, snapping onto it when less than one step remains.
		if (m_curPos <= m_destPos - m_speed) {
			m_curPos += m_speed;
		} else {
			m_curPos = m_destPos;
		}
		// Completion needs both the bar at full width and a built canvas.
		if (m_curPos >= SWIDTH && m_canvas != null) {
			// 读盘状态，只有当时间和读盘均完成才可切换为完成状态
			m_created = true;
		}
	}// processRun

	/**
	 * 读取执行函数：根据状态值实例化对应的画布
	 */
	@Override
	public void run() {
		// An unlisted status leaves m_canvas null, so m_created never becomes true.
		switch (m_status) {
			case 3 :
				if (m_params == null) {
					m_canvas = new CanvasMenu();
				} else {
					String menuid = m_params[0].toString();
					m_canvas = new CanvasMenu(menuid);
				}// if
				break;
			case 4 :
				if (m_params == null) {
					m_canvas = new CanvasGame(0, ZhaoCha.GAMESTAGE[0]);
				} else {
					m_canvas = new CanvasGame(((Integer) m_params[0]).intValue(), ((Integer) m_params[1]).intValue());
				}// if
				break;
			case 5 :
				m_canvas = new CanvasChallenge();
				break;
			case 10 :
				m_canvas = new CanvasAmuseTurntable();
				break;
			case 11 :
				m_canvas = new CanvasAmuseMouse();
				break;
			case 12 :
				m_canvas = new CanvasAmuseFallingGlod();
				break;
			case 13 :
				m_canvas = new CanvasAchieve();
				break;
			case 14 :
				if (m_params == null) {
					m_canvas = new CanvasRead(ZhaoCha.GAMESTAGE[0]);
				} else {
					m_canvas = new CanvasRead(((Integer) m_params[0]).intValue());
				}// if
				break;
			default :
		}// switch
		m_thread.interrupt();
		m_thread = null;
	}// run
}// class CanvasLoader
