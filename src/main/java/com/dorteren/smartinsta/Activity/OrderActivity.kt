/*
 * Builds the order form for a single service. It reads the min, max and rate extras. It binds the
 * slider and the count text to each other. The price is recomputed from the count each time the
 * count text changes. For a comment service, the slider is not used for input and the comment list
 * is shown instead; other services start at the minimum count. The public fields hold the form's
 * state for the listener classes, including OrderSubmitListener, which also gets the same
 * formatter.
 */
package com.dorteren.smartinsta.Activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityOrderBinding
import app.listeners.ActionClickListener
import app.listeners.ClickDispatcher
import app.listeners.ClickHandler
import app.listeners.MenuClickListener
import app.listeners.OrderSubmitListener
import app.listeners.TouchConsumer
import app.login.PrefsManager
import com.baapp.instashop.R
import dialogs.LoadingDialog
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * The order form of one service: the link, the count between the service's min and max (for a
 * comment service, one count a comment), and the price of that count.
 */
class OrderActivity : AppCompatActivity() {
    lateinit var binding: ActivityOrderBinding
    @JvmField var session: PrefsManager? = null
    @JvmField var loadingDialog: LoadingDialog? = null
    @JvmField var comments: ArrayList<String>? = ArrayList()
    @JvmField var commentsAdapter: RecyclerView.Adapter<*>? = null
    @JvmField var commentsText = ""
    /**
     * Kept as a string that matches the count text. The slider sets it, and for comment services
     * it stays "0" until the comments change it.
     */
    @JvmField var count = "0"
    @JvmField var price = 0
    @JvmField var minCount = 0
    @JvmField var maxCount = 0
    @JvmField var serviceId: String? = null
    @JvmField var brand: String? = null
    /**
     * Price per unit. The total is count × rate, cut down to a whole number.
     */
    private var rate = 0.0
    /**
     * Locale.US with "#,###" gives comma grouping with no decimals, for example 3125 → "3,125".
     */
    private val formatter = (NumberFormat.getInstance(Locale.US) as DecimalFormat).apply { applyPattern("#,###") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.hide()
        session = PrefsManager(applicationContext)
        loadingDialog = LoadingDialog.build(this)

        serviceId = intent.getStringExtra("id")
        brand = intent.getStringExtra("serviceName")
        // min and max must be present as numeric strings. A missing extra or a non-number throws
        // here.
        minCount = intent.getStringExtra("min")!!.toInt()
        maxCount = intent.getStringExtra("max")!!.toInt()
        rate = intent.getDoubleExtra("rate", 0.0)
        binding.tvTitle.text = intent.getStringExtra("name")
        binding.tvDesc.text = intent.getStringExtra("desc")

        // The price follows the count as shown, whether the slider or a new comment set it.
        binding.countText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Reads the count field, not the edited text. For example, count "250" at rate
                // 12.5 gives 3125, shown as "3,125" with the toman label.
                price = (count.toInt() * rate).toInt()
                binding.tvPrice.text = "${formatter.format(price)} ${getString(R.string.toman)}"
            }
        })
        // max is set before min. ProgressBar clamps a new min down to the current max, which
        // starts at 100, so setting min first would clamp a minimum such as 500 down to 100.
        binding.countProgress.max = maxCount
        binding.countProgress.min = minCount
        binding.countProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                count = progress.toString()
                // Setting the text fires the watcher above, so moving the slider also updates the
                // price.
                binding.countText.text = count
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        if (intent.getStringExtra("type") == "Custom Comments") {
            // The count is the number of comments, so the slider only shows it.
            binding.llComments.visibility = View.VISIBLE
            binding.countProgress.setOnTouchListener(TouchConsumer())
            commentsAdapter = CommentsAdapter()
            binding.rvComments.layoutManager = LinearLayoutManager(this)
            binding.rvComments.adapter = commentsAdapter
            binding.tvAddComment.setOnClickListener(MenuClickListener(this, 0))
        } else {
            // Non-comment services start at their minimum count. Comment services keep "0".
            count = minCount.toString()
        }
        // Setting the text here also fires the watcher once, so the first price is shown straight
        // away, including 0 for comment services.
        binding.countText.text = count

        binding.ivBack.setOnClickListener(ActionClickListener(this, 0))
        binding.tvPaste.setOnClickListener(ClickDispatcher(this, 1))
        binding.llGuide.setOnClickListener(ClickHandler(this, 1))
        binding.tvSubmit.setOnClickListener(OrderSubmitListener(this, formatter))
    }

    /** The back button. */
    fun onActionClick() {
        finish()
    }

    private inner class CommentsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {}
        }

        /**
         * Reads the shared comments list each time, so the adapter needs a notify call after items
         * are added.
         */
        override fun getItemCount(): Int = comments!!.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = comments!![position]
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object {
        const val INIT_FLAG = 0
    }
}
