package link.ahsj.core.utils.math;

import java.math.BigDecimal;

 /**
  * 
  *  Description:大数值 运算工具
  */
public class BigDecimalUtil {
	 //乘积结果保留scale位小数
	public static int DISP_SCALE = 2 ;
	//除法结果保留scale位小数
	public static int STORE_SCALE = 4 ;
	public static  int CAL_SCALE = 8;
	public final static String PERCENTAGE = "%";


	public static BigDecimal ZERO = new BigDecimal("0.00");
	public static BigDecimal HUNDRED = new BigDecimal("100.00");

	public static BigDecimal DEFAULT_BORROW_LIMIT = new BigDecimal("3000");
	 /**
	   * 两个数相乘，保留2位小数
	   * @param a 乘数 
	   * @param b 被乘数 
	   * @return 
	   */ 
		  
	 public static BigDecimal multiplication(BigDecimal a,BigDecimal b){
		if(a==null||b==null) return ZERO;
		return a.multiply(b).setScale(DISP_SCALE, BigDecimal.ROUND_HALF_UP);
	 }
	 
	 /**
	  * 两个数相除，保留STORE_SCALE位小数
	  * @param a 被除数
	  * @param b 除数
	  * @return
	  */
	public static  BigDecimal division(BigDecimal a,BigDecimal b){
		// This guard keeps a null operand and a zero divisor away from divide.
		if(a==null||b==null||b.signum()==0) return ZERO;
		return a.divide(b,STORE_SCALE,BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 * 判断是否存在空值或非正数,存在时为true
	 * @param parameters
	 * @return
	 */
	public  static boolean isNullAndPositiveInteger(BigDecimal...parameters){
		if(parameters==null) return true;
		for (int i = 0; i < parameters.length; i++) {
			// compareTo ignores scale, so 0.00 counts as zero too.
			if (parameters[i]==null||parameters[i].compareTo(BigDecimal.ZERO)<=0) {
				return true;
			}
		}
		return false;
	}


	public static void main(String[] args) {
		// Worked example: 37990.07 / 492567.31 rounds to 0.0771 at scale 4, and ×100 then gives
		// 7.71%.
		BigDecimal rate=BigDecimalUtil.division(new BigDecimal("530557.38").subtract(new BigDecimal("492567.31")),new BigDecimal("492567.31"));
		BigDecimal percent = BigDecimalUtil.multiplication(rate,BigDecimalUtil.HUNDRED);
		// 最终结果字符串
		System.out.println(percent+PERCENTAGE);
	}
	
	
	      
}
