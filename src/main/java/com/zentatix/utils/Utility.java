/*
 * Static helpers for the app: copying bundled assets to storage, building rounded text-badge map
 * marker symbols, formatting decimal degrees as degree-minute-second text, unit and date
 * conversion, a literal-delimiter split, a network check and a metres-to-degrees estimate.
 * copyAssetsDir walks the asset tree and hands each file to copyAssetData. The symbol overloads
 * all funnel into the nine-argument version, which draws its image through createTextDrawable.
 * Both sexagesimal formatters use getdPoint and round for the fractional arithmetic. No state is
 * kept between calls.
 */
package com.zentatix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.zentatix.lcwxlhphone.view.widght.CustomPictureSymbol;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utility {
    /**
     * Writes the asset to path/name, with name used as a relative path, so any subdirectory in
     * name must already exist under path. An existing file is overwritten. Data is streamed 10 KB
     * at a time until read stops returning bytes. Any IOException is printed and reported as
     * false.
     */
    public static boolean copyAssetData(Context context, String name, String path) {
        try {
            InputStream myInput = context.getAssets().open(name);
            String outFileName = path + File.separator + name;
            OutputStream myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[10240];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.close();
            myInput.close();
            return true;
        } catch (IOException err) {
            err.printStackTrace();
            return false;
        }
    }
    /**
     * Mirrors asset folder sDir into toDir/sDir recursively. AssetManager.list returns only names,
     * so each entry is probed by opening it: a successful open means a file, which is copied, and
     * a failed open means a folder, which is recursed into. Each recursive call creates its target
     * folder first, which is what lets copyAssetData write nested files. A listing error is
     * printed and ends that level.
     */
    public static void copyAssetsDir(Context mContext, String sDir, String toDir) {
        try {
            File file = new File(toDir + File.separator + sDir);
            if (!file.exists() && !file.isDirectory()) {
                file.mkdirs();
            }
            String[] fileNames = mContext.getAssets().list(sDir);
            for (String fileName : fileNames) {
                String filePath = sDir + File.separator + fileName;
                try {
                    InputStream temp = mContext.getAssets().open(filePath);
                    temp.close();
                    copyAssetData(mContext, filePath, toDir);
                } catch (Exception e1) {
                    copyAssetsDir(mContext, filePath, toDir);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 生成带圆角背景的文字图标
     * @param orgtxt 需要显示内容
     * @param fontSize 字体大小
     * @param fontColor 字体颜色
     * @param size 未使用
     * @param textpos 背景颜色
     * @return 返回
     */
    public static PictureMarkerSymbol createTextPicMarkerSymbol(String orgtxt, float fontSize
            , int fontColor, int size , int textpos,boolean zoom,float rotate,float  xoffset,float yoffset) {
        // The anchor handed to CustomPictureSymbol is half the drawable's minimum width and
        // height.
        Drawable d = createTextDrawable(orgtxt, fontSize, fontColor, size ,textpos);
        CustomPictureSymbol pictureMarkerSymbol = new CustomPictureSymbol(d, d.getMinimumWidth() / 2, d.getMinimumHeight() / 2);
        PictureMarkerSymbol pictureMarkerSymbol1 = pictureMarkerSymbol.getSymbol();
        // The Y offset that ends up on the symbol depends only on the drawable height and zoom:
        // height/4 in integer division plus 10 when zooming, plus 18 otherwise, negated. For a 50
        // px badge that is -(12+10) = -22 or -(12+18) = -30.
        if (zoom) {
            pictureMarkerSymbol1.setAngle(rotate);
            pictureMarkerSymbol1.setOffsetX(xoffset);
            pictureMarkerSymbol1.setOffsetY(yoffset);
            pictureMarkerSymbol1.setOffsetY(-(d.getMinimumHeight() / 4 + 5 + 5));
        }else{
            pictureMarkerSymbol1.setAngle(rotate);
            pictureMarkerSymbol1.setOffsetX(xoffset);
            pictureMarkerSymbol1.setOffsetY(yoffset);
            pictureMarkerSymbol1.setOffsetY(-(d.getMinimumHeight() / 4 + 13 + 5));
        }
        return pictureMarkerSymbol1;
    }

    /**
     * 生成带圆角背景的文字图标
     * @param orgtxt 需要显示内容
     * @param fontSize 字体大小
     * @param fontColor 字体颜色
     * @param size 未使用
     * @param textpos 背景颜色
     * @return 返回
     */
    public static PictureMarkerSymbol createTextPicMarkerSymbol(String orgtxt, float fontSize
            , int fontColor, int size , int textpos,boolean zoom) {
        // Shorthand with no rotation and zero offsets.
        return createTextPicMarkerSymbol(orgtxt,fontSize,fontColor,size,textpos,zoom,0,0,0);
    }

    /**
     * 生成带圆角背景的文字图标
     * @param orgtxt 需要显示内容
     * @param fontSize 字体大小
     * @param fontColor 字体颜色
     * @param size 未使用
     * @param textpos 背景颜色
     * @return 返回
     */
    public static PictureMarkerSymbol createTextPicMarkerSymbol(String orgtxt, float fontSize
            , int fontColor, int size , int textpos) {
        // Shorthand for the non-zoom layout, so the badge is lifted by the larger 18 px term.
        return createTextPicMarkerSymbol(orgtxt,fontSize, fontColor, size ,textpos,false);
    }
    /**
     * 将文字转Drawable
     * @param text 需要转换的文字
     * @param textSize 文字的尺寸
     * @param textColor 文字的颜色
     * @param redcolor 未使用
     * @param bluecolor 背景颜色
     * @return 返回Drawable
     */
    private static Drawable createTextDrawable(String text, float textSize, int textColor,int redcolor,int bluecolor) {
        // Sizes a bitmap to the measured text plus padding, fills it with a rounded rectangle in
        // bluecolor and draws the text on top. Example: text bounds of 100 by 30 px give a 130 by
        // 50 px bitmap (30 px extra width, 20 px extra height), with the text starting at x 15 on
        // a baseline at y 40.
        Drawable d;
        Rect bounds = new Rect();
        Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setDither(true); //获取跟清晰的图像采样
        textPaint.setTextSize(textSize);//字体大小
        textPaint.setTypeface(Typeface.DEFAULT);//采用的默认的字体
        textPaint.setAntiAlias(true);//设置抗锯齿
        textPaint.setColor(textColor);//采用的颜色
        textPaint.getTextBounds(text, 0, text.length(), bounds);//字体大小范围
        int margin=30;//边缘间距30
        int textwidth=bounds.width()+margin;
        int textheight= bounds.height()+margin-10;
        Bitmap bitmap = Bitmap.createBitmap(textwidth, textheight, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        Canvas canvas = new Canvas(bitmap);
        Paint Shaderpaint = new Paint();
        canvas.drawBitmap(bitmap,new Rect(0, 0, textwidth, textheight), new Rect(0, 0, textwidth,textheight),Shaderpaint);
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置填充样式
        paint1.setStyle(Paint.Style.FILL_AND_STROKE);
        paint1.setColor(bluecolor);
        RectF r2 = new RectF(); //一个矩形1
        r2.left = 0;
        r2.top = 0;
        r2.right = textwidth;
        r2.bottom = textheight;
        //绘制饼型圆角效果
        canvas.drawRoundRect(r2, 40, 40, paint1);

        if(text.contains("人工")){
            canvas.drawText(text, 15, textheight-12, textPaint);//绘制上去字，开始未知x,y采用那只笔绘制
        }
        else {
            canvas.drawText(text, 15, textheight-10, textPaint);//绘制上去字，开始未知x,y采用那只笔绘制
        }
        canvas.save();//保存
        canvas.restore();//存储
        d = new BitmapDrawable(bitmap);
        return d;
    }
    /**
     * 十进制变六十进制
     * @param point
     * @return String
     *         度°分'秒″
     */
    public static String convertToSexagesimal(double point) {
        // Works on the absolute value and adds the sign at the end. Minutes come from the
        // fractional degrees times 60, and seconds from the fractional minutes times 60, rounded
        // half-up to 2 decimals. Example: 30.5 gives 30 degrees, t = 30.0, 30 minutes and 0
        // seconds, returning 30°30'0″.
        int du = (int) Math.floor(Math.abs(point));//度
        double t = getdPoint(Math.abs(point)) * 60;
        int fen = (int) Math.floor(t);//分
        double miao  = getdPoint(t) * 60;
        miao = round(miao, 2);
        String miaostr = "";
        // Seconds that round to exactly 60 carry into minutes and print as 0. Whole seconds print
        // without a decimal. Fractional seconds between 0 and 10 get a leading zero, so 5.25
        // prints as 05.25.
        if(miao%1 == 0){
        	if(miao == 60){
        		miaostr = "0";
        		fen = fen+1;
        	}else{
        		miaostr += new Double(miao).intValue();
        	}
        }else{
        	if(miao>0&&miao<10){
        		miaostr = "0" + miao;
        	}else{
        		miaostr += miao;      		
        	}
        }
        String fenstr = "";
        // Minutes can reach 60 only through the seconds carry, and then roll into degrees. Only 1
        // to 9 get a leading zero, so 0 minutes prints as 0.
        if(fen == 60){
        	du = du + 1;
        	fenstr = "0";
        }else{
        	if(fen>0&&fen<10){
        		fenstr = "0"+fen;
        	}else{
        		fenstr = String.valueOf(fen);
        	}
        }
        if(point<0){
        	return "-"+du+"°"+fenstr+"'"+miaostr+"″";
        }else{
        	return ""+du+"°"+fenstr+"'"+miaostr+"″";
        }
    }

    /**
     * Same degree, minute and second split, but joined with dots, and minutes and seconds below 10
     * are always zero-padded, including 0. Example: 30.5 gives 30, 30 and seconds 0 padded to 00,
     * returning 30.30.00.
     */
    public static String convertToSexagesimalPointformat(double point) {
        String du = ""+(int)Math.floor(Math.abs(point));//度
        double t = getdPoint(Math.abs(point)) * 60;
        String fen  = ""+(int)Math.floor(t);//分
        if(new Integer(fen)<10){
            fen = "0"+fen;
        }
        double miao  = getdPoint(t) * 60;
        miao = round(miao, 2);
        String miaostr = miao%1 == 0 ? ""+new Double(miao).intValue() : ""+miao;

        if(miao<10){
            miaostr = "0"+miaostr;
        }

        if(point<0){
            return "-"+du+"."+fen+"."+miaostr;
        }else{
            return ""+du+"."+fen+"."+miaostr;
        }
    }
    /**
     * 取小数部分
     * @param doubledigit
     * @return
     */
    private static double getdPoint(double doubledigit) {
        // Subtracts the integer part using BigDecimal built from Double.toString, so 30.5 gives
        // exactly 0.5. The int cast truncates toward zero, and callers pass absolute values, so
        // the result is not negative. The difference is returned through floatValue and so carries
        // float precision.
        String tempToString = Double.toString(doubledigit);
        BigDecimal b1 = new BigDecimal(tempToString);
        String t = Integer.toString((int) doubledigit);
        BigDecimal b2 = new BigDecimal(t);
        return b1.subtract(b2).floatValue();
    }

    /**
     * 四舍五入
     * @param value
     * @param precision
     * @return
     */
    private static double round(double value, int precision) {
        // Rounds half-up to precision decimal places using BigDecimal built from Double.toString.
        // A negative precision rounds to tens, hundreds and so on: round(1234.5, -2) sets exp to
        // 100, rounds 12.345 to 12 and returns 1200. With precision 2, 59.996 becomes 60.0.
        int scale = precision;
        int exp = 1;
        if (scale < 0) {
            int size = Math.abs(scale);
            String s="1";
            for (int i = 0; i < size ; i ++) {
                s += "0";
            }
            exp = Integer.parseInt(s);
            value=value/exp;
            scale=0;
        }
        BigDecimal v = new BigDecimal(Double.toString(value));
        BigDecimal one = new BigDecimal("1");
        return v.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue()*exp;
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 5 dp at
        // density 1.5 is 7.5, which becomes 8.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 8 px at density 1.5 is 5.33, which becomes 5 after the same half-up rounding.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font-size setting, so the same pixels give fewer sp
        // when fonts are enlarged.
        final float scale=context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue/scale + 0.5f);
    }
    /**
     * 获取系统时间
     *
     * @return 返回时间 string 类型
     */
    public static String getDate(String type) {
        // type is a SimpleDateFormat pattern applied in the default locale and time zone. An
        // invalid pattern throws IllegalArgumentException.
        Date date = new Date(System.currentTimeMillis());// 获取当前时间
        SimpleDateFormat format = new SimpleDateFormat(type);
        return format.format(date).toString();
    }

    /**
     * date is in epoch milliseconds. A null Long throws NullPointerException when it is unboxed.
     */
    public static String LongToDate(String type,Long date) {
        SimpleDateFormat format = new SimpleDateFormat(type);
        return format.format(new Date(date));
    }

    /**
     * 分割字符串 记得判断返回值是否为空以及是否存在数据越界
     * @param mystr 待分割字符串
     * @param spstr 总分割标签
     * @return 分割字符串
     */
    public static String[] split(String mystr, String spstr) {
        // Splits on spstr as a literal string, unlike String.split, which takes a regex and drops
        // trailing empty parts. A first pass counts delimiters to size the array, and a second
        // pass fills it. Example: "a,b,,c" with "," gives [a, b, , c], and "a," gives [a, ]. An
        // empty mystr yields a zero-length array, and one without spstr yields a single element.
        int spstrlength = spstr.length();
        int i = 0;
        int j = 0;

        int count = 0;
        if (mystr.compareTo("") != 0) {
            if (mystr.indexOf(spstr) != -1) {
                i = mystr.indexOf(spstr);

                j = 0;
                // Counts the delimiters after the first. The +2 then adds one slot for the first
                // delimiter and one for the segment after the last delimiter.
                while (mystr.indexOf(spstr, i + spstrlength) != -1) {
                    j = mystr.indexOf(spstr, i + spstrlength);
                    i = j;
                    count = count + 1;
                }
                count = count + 2;
            } else {
                count = 1;
            }
        } else {
            count = 0;
        }

        String[] array = new String[count];

        i = 0;
        j = 0;

        if (mystr.compareTo("") != 0) {
            if (mystr.indexOf(spstr) != -1) {
                i = mystr.indexOf(spstr);
                array[0] = mystr.substring(0, i);
                count = 1;
                while (mystr.indexOf(spstr, i + spstrlength) != -1) {
                    array[count] = mystr.substring(i + spstrlength,
                            mystr.indexOf(spstr, i + spstrlength));
                    j = mystr.indexOf(spstr, i + spstrlength);
                    i = j;
                    count = count + 1;
                }
                // This is the tail after the last delimiter, and it is empty when mystr ends with
                // spstr.
                array[count] = mystr.substring(i + spstrlength, mystr.length());
            } else {
                array[0] = mystr.substring(0, mystr.length());
            }

        }
        return array;
    }

    public static boolean isNetWorkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean available = false;
        if(connectivityManager.getActiveNetworkInfo() !=null ) {
            available = connectivityManager.getActiveNetworkInfo().isAvailable();
        }else{
            available=false;
        }

        return available;
    }

    /**
     * 米转度
     */
    public static  double MetersToDegree(double meters,double lat)
    {
        double deg = 0.0;
        // lat is in degrees and is converted to radians. At lat 0 this branch treats a degree as
        // 30.887 * 3600 = 111193.2 m.
        double l = Math.cos(lat/180*Math.PI)*30.887;
        // Up to 130 m, a fixed 111319.5 m per degree is used, with no dependence on lat.
        if (meters <= 130)
        {
            deg = meters / 111319.5;
        }
        else
        {
            // Beyond 130 m, the length of a degree shrinks with cos(lat). At lat 60, l is 15.4435,
            // so a degree spans 55596.6 m and 1000 m gives about 0.01799 degrees.
            deg = (1 / (l * 3600)) * meters;
        }
        return deg;
    }

    public static int getDeviceHeight(Context context){
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
