/*
 * Fills the subscription screen's texts from a billing period, a trial period and a price. The
 * period picks the billing suffix and the matching "you can also access" phrase. Whether a trial
 * exists picks between a plain continue offer and a free-trial offer. run changes views, so it has
 * to run on the main thread.
 */
package app.listeners;

import android.util.Log;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity;

public final class SubscriptionTextUpdater implements Runnable {
	public final String subscriptionPeriod;
	public final InAppActivity activity;
	public final String trialPeriod;
	public final TextView actionButton;
	public final String price;
	public final TextView summaryText;

	public SubscriptionTextUpdater(String subscriptionPeriod, InAppActivity inAppActivity, String trialPeriod, TextView tvContinue, String price, TextView tvMonthnn) {
		this.subscriptionPeriod = subscriptionPeriod;
		this.activity = inAppActivity;
		this.trialPeriod = trialPeriod;
		this.actionButton = tvContinue;
		this.price = price;
		this.summaryText = tvMonthnn;
	}

	public final void run() {
		String billingText;
		String subscriptionPeriod = this.subscriptionPeriod;
		Intrinsics.checkNotNullParameter(subscriptionPeriod, "$subscriptionPeriod");
		InAppActivity inAppActivity = this.activity;
		Intrinsics.checkNotNullParameter(inAppActivity, "this$0");
		String trialPeriod = this.trialPeriod;
		Intrinsics.checkNotNullParameter(trialPeriod, "$trialPeriod");
		String price = this.price;
		Intrinsics.checkNotNullParameter(price, "$price");
		// The period is matched by substring, with "M" checked first. For example, "P1M" is
		// monthly, "P1Y" yearly and "P1W" weekly, and a period containing both M and Y counts as
		// monthly.
		boolean isMonthly = subscriptionPeriod.contains("M");
		// The phrase defaults to the monthly one and stays that way when no letter matches, while
		// billingText becomes empty in that case.
		int per_week_you_can_also_access = R.string.per_month_you_can_also_access;
		if (isMonthly) {
			billingText = inAppActivity.getString(R.string.billed_monthly);
			Intrinsics.checkNotNullExpressionValue(billingText, "getString(R.string.billed_monthly)");
		} else if (subscriptionPeriod.contains("Y")) {
			billingText = inAppActivity.getString(R.string.billed_yearly);
			Intrinsics.checkNotNullExpressionValue(billingText, "getString(R.string.billed_yearly)");
			per_week_you_can_also_access = R.string.per_year_you_can_also_access;
		} else if (subscriptionPeriod.contains("W")) {
			billingText = inAppActivity.getString(R.string.billed_weekly);
			Intrinsics.checkNotNullExpressionValue(billingText, "getString(R.string.billed_weekly)");
			per_week_you_can_also_access = R.string.per_week_you_can_also_access;
		} else {
			billingText = "";
		}
		// noTrial is true exactly when trialPeriod is empty.
		boolean noTrial = true;
		if (trialPeriod.length() != 0) {
			noTrial = false;
		}

        TextView actionButton = this.actionButton;
        TextView summaryText = this.summaryText;
		if (noTrial) {
			// The price is joined to the billing text with no space, unlike the bottom text, which
			// puts spaces between its parts.
			summaryText.setText(price.concat(billingText));
			actionButton.setText(inAppActivity.getString(R.string.continuee));
			((TextView) inAppActivity.findViewById(R.id.bottom_tv)).setText(inAppActivity.getString(R.string.you_will_charge_the_stated_price) + " " + price + " " + billingText + " " + inAppActivity.getString(per_week_you_can_also_access));

		} else {
			Log.e("121212", trialPeriod);
			actionButton.setText(inAppActivity.getString(R.string.start_free_trial));
			((TextView) inAppActivity.findViewById(R.id.bottom_tv)).setText(inAppActivity.getString(R.string.first_part) + price + " " + inAppActivity.getString(per_week_you_can_also_access));
			// The trial length is chosen by digit: "P3D" takes the 3-day text and "P7D" the 7-day
			// text. "P13D" counts as 3-day because "3" is checked first. A trial with neither
			// digit, such as "P1W", leaves summaryText unchanged.
			if (trialPeriod.contains("3")) {
				summaryText.setText(inAppActivity.getString(R.string.free_3day_trial_then) + price + billingText);

			} else { if (trialPeriod.contains("7")) {
				summaryText.setText(inAppActivity.getString(R.string.free_7day_trial_then) + price + billingText);

			}
			}

		}
	}
}
