/*
 * Holds one submitted evaluation: four float ratings taken from RatingBars and a trimmed comment.
 * The rating buttons of both dashline adapters fill it and pass it to their pingjiaResult
 * callbacks. Ratings stay 0 and the comment null until their setters are called.
 */
package net.zalnemex.zhinengwei.dashline;

/**
 * 用于保存评价结果的结构体
 */
public class PingjiaResult {

	private String yijianContent; 	//评论描述	
	private float jinengReslult;	//技能结果
	private float jishixingReslult;	//及时性结果
	private float taiduReslult;		//态度结果
	private float manyiduReslult;	//满意度结果
	
	public String getYijianContent() {
		return yijianContent;
	}
	public void setYijianContent(String yijianContent) {
		this.yijianContent = yijianContent;
	}
	
	public float getJinengReslult() {
		return jinengReslult;
	}
	public void setJinengReslult(float jinengReslult) {
		this.jinengReslult = jinengReslult;
	}
	public float getJishixingReslult() {
		return jishixingReslult;
	}
	public void setJishixingReslult(float jishixingReslult) {
		this.jishixingReslult = jishixingReslult;
	}
	public float getTaiduReslult() {
		return taiduReslult;
	}
	public void setTaiduReslult(float taiduReslult) {
		this.taiduReslult = taiduReslult;
	}
	public float getManyiduReslult() {
		return manyiduReslult;
	}
	public void setManyiduReslult(float manyiduReslult) {
		this.manyiduReslult = manyiduReslult;
	}
	
	
}
