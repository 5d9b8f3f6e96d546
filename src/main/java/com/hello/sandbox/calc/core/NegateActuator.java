/*
 * Each method passes its argument straight to a static helper: calc functions go to
 * AutoCalc.calcNegate, guide highlights to FunctionGuideHelper.drawHighlight, Rx actions to
 * ViewUtil.processView, and call_2 to one of two mappers picked by kind.
 */
package com.hello.sandbox.calc.core;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.hello.sandbox.common.rx.Rxu;
import com.hello.sandbox.common.util.ViewUtil;
import com.hello.sandbox.suggest.SuggestAppsRepository;
import com.hello.sandbox.ui.guide.FunctionGuideHelper;
import com.hello.sandbox.ui.home.SuggestAppInfo;

import java.math.BigDecimal;

import rx.functions.Action1;

/**
 * The negation actuator, which also fills several other callback roles. Only call_2 reads kind;
 * onCalcFunction, onHighlightDrew and call behave the same for every instance, KIND_0 to KIND_4
 * included.
 */
public final class NegateActuator implements AutoCalc.AutoCalcFunctionActuator, OnHighlightDrewListener, Action1<Object>, y7.e_2.c, b8.f_2 {
    /**
     * Since kind is final and the only field, one shared constant can serve many callers at once.
     */
    public static final NegateActuator KIND_0 = new NegateActuator(0);
    public static final NegateActuator KIND_1 = new NegateActuator(1);
    public static final NegateActuator KIND_2 = new NegateActuator(2);
    public static final NegateActuator KIND_3 = new NegateActuator(3);
    public static final NegateActuator KIND_4 = new NegateActuator(4);
    public final int kind;

    public NegateActuator(int kind) {
        this.kind = kind;
    }

    @Override
    public final String onCalcFunction(String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return AutoCalc.calcNegate(symbol, sb, text, x, args);
    }

    @Override
    public final void onHighlightDrew(Canvas canvas, RectF rect) {
        FunctionGuideHelper.drawHighlight(canvas, rect);
    }

    @Override
    public final Object call_2(Object obj) {
        // Kind 1 expects a y7.e_2; every other kind, 0 and 2 to 4 included, expects a
        // SuggestAppInfo, and a wrong type throws ClassCastException.
        switch (this.kind) {
            case 1:
                return Rxu.transform((y7.e_2) obj);
            default:
                return SuggestAppsRepository.mapSuggestApp((SuggestAppInfo) obj);
        }
    }

    @Override
    public final void call(Object obj) {
        // A non-View argument makes this cast throw ClassCastException.
        ViewUtil.processView((View) obj);
    }
}
