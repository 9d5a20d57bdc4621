package pc.remote.control;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Help screen opened from MainActivity's headline: how to connect to the PC.
 */
public class Help extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in code, without a layout. The ScrollView lets a long help text scroll. The
		// padding is in pixels and the text size in sp.
		TextView text = new TextView(this);
		text.setText(R.string.help_text);
		text.setTextSize(18);
		text.setPadding(24, 24, 24, 24);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
