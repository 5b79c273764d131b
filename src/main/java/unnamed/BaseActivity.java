package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's AppCompat screens (their layouts hold SwitchCompat and CardView).
 */
public class BaseActivity extends AppCompatActivity {
}
