package com.hello.sandbox.calc.core;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.hello.sandbox.common.rx.Rxu;
import com.hello.sandbox.common.util.ViewUtil;
import com.hello.sandbox.suggest.SuggestAppsRepository;
import com.hello.sandbox.ui.guide.FunctionGuideHelper;
import com.hello.sandbox.ui.home.SuggestAppInfo;

import java.math.BigDecimal;

/**
 * One class fills several callback roles. Only call_2 reads kind; onCalcFunction, a and call
 * behave the same for every instance, KIND_0 to KIND_4 included.
 */
public final class CalcFunctionSingleActuatorE implements AutoCalc.AutoCalcFunctionActuator, com.app.hubert.guide.listener.OnHighlightDrewListener, b8.b_2, y7.e_2.c, b8.f_2 {
    public static final CalcFunctionSingleActuatorE KIND_0 = new CalcFunctionSingleActuatorE(0);
    public static final CalcFunctionSingleActuatorE KIND_1 = new CalcFunctionSingleActuatorE(1);
    public static final CalcFunctionSingleActuatorE KIND_2 = new CalcFunctionSingleActuatorE(2);
    public static final CalcFunctionSingleActuatorE KIND_3 = new CalcFunctionSingleActuatorE(3);
    public static final CalcFunctionSingleActuatorE KIND_4 = new CalcFunctionSingleActuatorE(4);
    public final int kind;

    public CalcFunctionSingleActuatorE(int kind) {
        this.kind = kind;
    }

    @Override
    public final String onCalcFunction(String str, StringBuilder sb, String str2, BigDecimal bigDecimal, String[] strArr) {
        return AutoCalc.calcNegate(str, sb, str2, bigDecimal, strArr);
    }

    @Override
    public final void onHighlightDrew(Canvas canvas, RectF rectF) {
        FunctionGuideHelper.drawHighlight(canvas, rectF);
    }

    /**
     * Kind 1 expects a y7.e_2 argument. Every other kind, including KIND_0 and KIND_2 to KIND_4,
     * expects a SuggestAppInfo, and a wrong argument type throws ClassCastException here.
     */
    @Override
    public final Object call_2(Object obj) {
        switch (this.kind) {
            case 1:
                return Rxu.transform((y7.e_2) obj);
            default:
                return SuggestAppsRepository.mapSuggestApp((SuggestAppInfo) obj);
        }
    }

    @Override
    public final void call(Object obj) {
        ViewUtil.processView((View) obj);
    }
}
