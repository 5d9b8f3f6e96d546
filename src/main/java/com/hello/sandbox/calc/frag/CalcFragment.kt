/*
 * Runs an on-screen calculator whose keys append text tokens to a list, and the joined tokens are
 * shown as the expression. onCreateView gives each keypad key a listener for its row, and those
 * listeners call the static handlers below, which reach the private input, backspace, negate and
 * equal steps. equal passes the joined text to AutoCalc, shows the value or an error string, and
 * records the pair in history. It also sets evaluated, which changes how the next key press treats
 * the entry. The history and angle dialogs are built in code, and their clear and switch buttons
 * reach the companion handlers through CalcDialogPrimaryClickListener and
 * CalcDialogSecondaryClickListener with kind 0.
 */
package com.hello.sandbox.calc.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.hello.miheapp.R
import com.hello.sandbox.ad.vsys.VsysClickListener
import com.hello.sandbox.calc.core.AutoCalc

/** The calculator: keys build an expression, `=` shows its value and hands the typed entry to the listener. */
class CalcFragment : Fragment() {

    /**
     * Static entry points take the fragment explicitly, so listener objects can reach its private
     * steps. Keys whose text must follow a value, such as operators, postfix marks and the closing
     * parenthesis, pass true, so after = they continue from the last result.
     */
    companion object {
        @JvmStatic
        fun newInstance() = CalcFragment()

        @JvmStatic fun onHistoryClick(f: CalcFragment, v: View) = f.showHistory()
        @JvmStatic fun onAngleClick(f: CalcFragment, v: View) = f.showAngleDialog(v as TextView)
        @JvmStatic fun onOpenParenClick(f: CalcFragment, v: View) = f.input("(")
        @JvmStatic fun onCloseParenClick(f: CalcFragment, v: View) = f.input(")", true)
        @JvmStatic fun onClearClick(f: CalcFragment, v: View) = f.clearAll()
        @JvmStatic fun onSinClick(f: CalcFragment, v: View) = f.input("sin(")
        @JvmStatic fun onCosClick(f: CalcFragment, v: View) = f.input("cos(")
        @JvmStatic fun onTanClick(f: CalcFragment, v: View) = f.input("tan(")
        @JvmStatic fun onPiClick(f: CalcFragment, v: View) = f.input("π")
        @JvmStatic fun onAsinClick(f: CalcFragment, v: View) = f.input("asin(")
        @JvmStatic fun onAcosClick(f: CalcFragment, v: View) = f.input("acos(")
        @JvmStatic fun onAtanClick(f: CalcFragment, v: View) = f.input("atan(")
        @JvmStatic fun onEClick(f: CalcFragment, v: View) = f.input("e")
        @JvmStatic fun onLnClick(f: CalcFragment, v: View) = f.input("ln(")
        @JvmStatic fun onLogClick(f: CalcFragment, v: View) = f.input("log(")
        @JvmStatic fun onExpClick(f: CalcFragment, v: View) = f.input("exp(")
        @JvmStatic fun onAbsClick(f: CalcFragment, v: View) = f.input("abs(")
        @JvmStatic fun onSquareRootClick(f: CalcFragment, v: View) = f.input("√(")
        @JvmStatic fun onCubeRootClick(f: CalcFragment, v: View) = f.input("∛(")
        @JvmStatic fun onRootClick(f: CalcFragment, v: View) = f.input("ʸ√", true)
        @JvmStatic fun onFactorialClick(f: CalcFragment, v: View) = f.input("!", true)
        @JvmStatic fun onSquareClick(f: CalcFragment, v: View) = f.input("²", true)
        @JvmStatic fun onCubeClick(f: CalcFragment, v: View) = f.input("³", true)
        @JvmStatic fun onPowerClick(f: CalcFragment, v: View) = f.input("^", true)
        @JvmStatic fun onReciprocalClick(f: CalcFragment, v: View) = f.input("⁻¹", true)
        @JvmStatic fun onBackspaceClick(f: CalcFragment, v: View) = f.backspace()
        @JvmStatic fun onDigit7Click(f: CalcFragment, v: View) = f.input("7")
        @JvmStatic fun onDigit8Click(f: CalcFragment, v: View) = f.input("8")
        @JvmStatic fun onDigit9Click(f: CalcFragment, v: View) = f.input("9")
        @JvmStatic fun onDivideClick(f: CalcFragment, v: View) = f.input("÷", true)
        @JvmStatic fun onModClick(f: CalcFragment, v: View) = f.input("mod", true)
        @JvmStatic fun onDigit4Click(f: CalcFragment, v: View) = f.input("4")
        @JvmStatic fun onDigit5Click(f: CalcFragment, v: View) = f.input("5")
        @JvmStatic fun onDigit6Click(f: CalcFragment, v: View) = f.input("6")
        @JvmStatic fun onMultiplyClick(f: CalcFragment, v: View) = f.input("×", true)
        @JvmStatic fun onPercentClick(f: CalcFragment, v: View) = f.input("%", true)
        @JvmStatic fun onDigit1Click(f: CalcFragment, v: View) = f.input("1")
        @JvmStatic fun onDigit2Click(f: CalcFragment, v: View) = f.input("2")
        @JvmStatic fun onDigit3Click(f: CalcFragment, v: View) = f.input("3")
        @JvmStatic fun onSubtractClick(f: CalcFragment, v: View) = f.input("−", true)
        @JvmStatic fun onNegateClick(f: CalcFragment, v: View) = f.negate()
        @JvmStatic fun onDoubleZeroClick(f: CalcFragment, v: View) = f.input("00")
        @JvmStatic fun onDigit0Click(f: CalcFragment, v: View) = f.input("0")
        @JvmStatic fun onPointClick(f: CalcFragment, v: View) = f.input(".")
        @JvmStatic fun onAddClick(f: CalcFragment, v: View) = f.input("+", true)
        @JvmStatic fun onEqualClick(f: CalcFragment, v: View) = f.equal()

        /** A history row: its result becomes the entry. */
        @JvmStatic
        fun onDialogClick(f: CalcFragment, dialog: AlertDialog, v: View) {
            // The tag holds the shown result, so the chosen value replaces the whole entry as a
            // single token.
            f.useResult(v.tag as String)
            dialog.dismiss()
        }

        /** The angle dialog's OK. */
        @JvmStatic
        fun onDialogPrimaryClick(dialog: AlertDialog, v: View) = dialog.dismiss()

        /** The history dialog's close. */
        @JvmStatic
        fun onDialogSecondaryClick(dialog: AlertDialog, v: View) = dialog.dismiss()

        /** The history dialog's clear. */
        @JvmStatic
        fun onFragmentDialogPrimaryClick(f: CalcFragment, dialog: AlertDialog, v: View) {
            // Only the in-memory list is emptied; the rows already built in this dialog go away
            // because the dialog is dismissed.
            f.history.clear()
            dialog.dismiss()
        }

        /** The angle dialog's switch between degrees and radians. */
        @JvmStatic
        fun onFragmentDialogSecondaryClick(f: CalcFragment, dialog: AlertDialog, v: View) {
            // Flips the angle unit AutoCalc uses and relabels the key remembered by
            // showAngleDialog; if no key was remembered, only the unit changes.
            f.calc.degrees = !f.calc.degrees
            f.angleKey?.setText(if (f.calc.degrees) R.string.calc_deg else R.string.calc_rad)
            dialog.dismiss()
        }
    }

    /**
     * Shared by equal and the angle switch, so the degrees flag stays the same across evaluations
     * for as long as this fragment lives.
     */
    private val calc = AutoCalc()
    /**
     * Each key press adds one token, which may be several characters such as sin( or 00, so
     * backspace removes a whole function name at once.
     */
    private val tokens = ArrayList<String>()
    /**
     * Pairs of typed entry and shown text, where the shown text is the error string when
     * evaluation failed; only the history clear button empties it.
     */
    private val history = ArrayList<Pair<String, String>>()
    private var listener: ((String) -> Unit)? = null
    /**
     * Null after a failed evaluation, so an operator pressed next starts a fresh entry instead of
     * continuing.
     */
    private var lastResult: String? = null
    /**
     * True from = until the next edit; while it is true, tokens still hold the entry that was
     * evaluated.
     */
    private var evaluated = false
    private var angleKey: TextView? = null
    private var expressionView: TextView? = null
    private var resultView: TextView? = null

    fun setCalcResultChangeListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_calc, container, false)
        expressionView = root.findViewById(R.id.calc_expression)
        resultView = root.findViewById(R.id.calc_result)
        // The list is indexed by keypad row, and each listener is built with the key's position in
        // that row as its kind. The layout's row order must match this list, and a keypad with
        // more than ten rows would throw IndexOutOfBoundsException.
        val dispatchers = listOf<(Int) -> View.OnClickListener>(
            { CalcKeypadControlRowListener(this, it) }, { CalcKeypadTrigRowListener(this, it) },
            { CalcKeypadInverseTrigRowListener(this, it) }, { CalcKeypadLogRowListener(this, it) },
            { CalcKeypadRootRowListener(this, it) }, { CalcKeypadPowerRowListener(this, it) },
            { CalcKeypadDigits789RowListener(this, it) }, { CalcKeypadDigits456RowListener(this, it) },
            { CalcKeypadDigits123RowListener(this, it) }, { CalcKeypadDigits0RowListener(this, it) }
        )
        val keypad = root.findViewById<ViewGroup>(R.id.calc_keypad)!!
        for (r in 0 until keypad.childCount) {
            val row = keypad.getChildAt(r) as ViewGroup
            for (k in 0 until row.childCount) row.getChildAt(k).setOnClickListener(dispatchers[r](k))
        }
        show()
        return root
    }

    /** Adds a key's text; after `=`, an operator goes on from the result and anything else starts anew. */
    private fun input(token: String, continues: Boolean = false) {
        // Example: after 2+3 gives 5, pressing × leaves tokens [5, ×], while pressing 7 leaves
        // [7].
        if (evaluated) {
            tokens.clear()
            val result = lastResult
            if (continues && result != null) tokens.add(result)
            evaluated = false
        }
        tokens.add(token)
        show()
    }

    private fun backspace() {
        // After =, backspace drops the entire evaluated entry rather than one token.
        if (evaluated) tokens.clear() else if (tokens.isNotEmpty()) tokens.removeAt(tokens.size - 1)
        evaluated = false
        show()
    }

    private fun clearAll() {
        tokens.clear()
        evaluated = false
        // lastResult is kept, but with evaluated false the next input ignores it.
        resultView?.text = ""
        show()
    }

    /** ±: wraps the entry as −(entry); on an empty entry it starts a negative group. */
    private fun negate() {
        // Trace: tokens [1, 2] become [1, 2, −(], then moving the last token to the front gives
        // [−(, 1, 2], and adding the closing token shows −(12). After =, the continuing input
        // first seeds the entry with the result, so 5 becomes −(5).
        input("−(", true)
        // A single token means the entry was empty, or was reset after = with a failed result, so
        // −( is left open for the user to fill.
        if (tokens.size == 1) return
        tokens.add(0, tokens.removeAt(tokens.size - 1))
        tokens.add(")")
        show()
    }

    private fun equal() {
        val entry = tokens.joinToString("")
        // On an empty entry nothing is recorded and evaluated is left unchanged.
        if (entry.isEmpty()) return
        // Any RuntimeException from AutoCalc is caught and becomes a null result, which then shows
        // the error string.
        lastResult = try {
            calc.calc(entry)
        } catch (e: RuntimeException) {
            null
        }
        val shown = lastResult ?: getString(R.string.calc_error)
        resultView?.text = shown
        // Pressing = again re-evaluates the same tokens and adds another row.
        history.add(entry to shown)
        evaluated = true
        // The listener receives the typed entry, not the computed value, and is called even when
        // evaluation failed.
        listener?.invoke(entry)
    }

    private fun useResult(result: String) {
        tokens.clear()
        tokens.add(result)
        evaluated = false
        show()
    }

    private fun show() {
        expressionView?.text = tokens.joinToString("")
    }

    private fun showHistory() {
        val context = requireContext()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(48, 24, 48, 0)
        val dialog = AlertDialog.Builder(context).setTitle(R.string.calc_history).setView(content).create()
        if (history.isEmpty()) {
            content.addView(TextView(context).apply { setText(R.string.calc_history_empty) })
        }
        for ((entry, result) in history) {
            val row = TextView(context)
            row.text = "$entry = $result"
            // onDialogClick reads this tag to load the result as the new entry.
            row.tag = result
            row.setPadding(0, 16, 0, 16)
            // Rows holding the error string get no click listener, so an error can never be loaded
            // as the entry.
            if (result != getString(R.string.calc_error)) row.setOnClickListener(VsysClickListener(this, dialog, 1))
            content.addView(row)
        }
        content.addView(dialogButton(R.string.calc_history_clear, CalcDialogPrimaryClickListener(this, dialog, 0)))
        content.addView(dialogButton(R.string.calc_close, ActivityClickListener(dialog, 0)))
        dialog.show()
    }

    private fun showAngleDialog(key: TextView) {
        // Kept so that the switch handler can relabel this key after the unit changes.
        angleKey = key
        val context = requireContext()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(48, 24, 48, 0)
        val dialog = AlertDialog.Builder(context).setTitle(R.string.calc_angle_title).setView(content).create()
        val unit = getString(if (calc.degrees) R.string.calc_deg_name else R.string.calc_rad_name)
        content.addView(TextView(context).apply { text = getString(R.string.calc_angle_current, unit) })
        content.addView(dialogButton(R.string.calc_switch, CalcDialogSecondaryClickListener(this, dialog, 0)))
        content.addView(dialogButton(R.string.calc_ok, PopupClickListener(dialog, 0)))
        dialog.show()
    }

    private fun dialogButton(text: Int, listener: View.OnClickListener): Button {
        val button = Button(requireContext())
        button.setText(text)
        button.setOnClickListener(listener)
        return button
    }
}
