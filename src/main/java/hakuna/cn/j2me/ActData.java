/*
 * Holds one action's frame count and the frame indices it plays in order.
 */
package hakuna.cn.j2me;

public class ActData {
	int frameNum;
	short[] frameID;
	int stepSize;
	boolean bAcc;
	
	public void del(){
		frameID = null;
	}
	public ActData(int num) {
		frameNum = num;
		frameID = new short[num];
		stepSize = 0;
		bAcc = false;
	}
}
