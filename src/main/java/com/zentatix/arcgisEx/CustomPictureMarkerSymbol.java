/*
 * Wraps a PictureMarkerSymbol together with the Drawable it was made from, so copy can build a
 * fresh symbol from the same image and give it the original's current width and height. Every path
 * casts the Drawable to BitmapDrawable, so callers must pass one.
 */
package com.zentatix.arcgisEx;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.concurrent.ExecutionException;

/**
 * 自定义的图片标记，copy()时由图片重新创建symbol
 */

public class CustomPictureMarkerSymbol {
    private PictureMarkerSymbol symbol;
    public PictureMarkerSymbol getSymbol() {
        return symbol;
    }

    private Drawable mdrawable;
    public CustomPictureMarkerSymbol(Drawable drawble){
        mdrawable=drawble;
        // get blocks the calling thread until the symbol is created; if it is interrupted or
        // creation fails, symbol stays null.
        ListenableFuture<PictureMarkerSymbol> symbolFuture = PictureMarkerSymbol.createAsync((BitmapDrawable)drawble);
        try {
             symbol =symbolFuture.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

    }
    public CustomPictureMarkerSymbol(Drawable drawble,float width,float height){
        mdrawable=drawble;
        // Built directly rather than through createAsync, then sized to the given width and
        // height.
        symbol= new PictureMarkerSymbol((BitmapDrawable) drawble);
        if(symbol!=null){
            symbol.setWidth(width);
            symbol.setHeight(height);
        }
    }
    public Symbol copy() throws Exception {
        // A wrapper whose symbol failed to build copies to null.
        if(symbol==null)
            return null;
        ListenableFuture<PictureMarkerSymbol> symbolFuture = PictureMarkerSymbol.createAsync((BitmapDrawable)mdrawable);
        PictureMarkerSymbol retsymbol=null;
        try {
            retsymbol =symbolFuture.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if(retsymbol!=null){
            // Size is read from the current symbol, so any later resize of the original carries
            // over to the copy.
            retsymbol.setWidth(this.symbol.getWidth());
            retsymbol.setHeight(this.symbol.getHeight());
        }
        return  retsymbol;
    }
}
