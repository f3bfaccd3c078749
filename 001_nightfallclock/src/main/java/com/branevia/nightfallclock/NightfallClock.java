package com.branevia.nightfallclock;

import com.branevia.nightfallclock.mixin.ChatComponentAccessor;
import com.branevia.nightfallclock.mixin.HudAccessor;

import java.util.Locale;

import net.minecraft.class_1293;
import net.minecraft.class_1659;
import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_3532;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_485;
import net.minecraft.class_5253;
import net.minecraft.class_638;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NightfallClock {
	public static final String MOD_ID = "nightfallclock";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static final int MARGIN = 4;
	private static final int HOTBAR_HALF_WIDTH = 91;

	/** The height of one row of status effect icons in the top right. */
	private static final int EFFECT_ROW = 26;

	/**
	 * ARGB colours. The message alphas below replace the top byte and keep the low 24 bits.
	 */
	private static final int WHITE = 0xFFFFFFFF;
	private static final int GOLD = 0xFFFFAA00;
	private static final int AQUA = 0xFF55FFFF;        // the storm message

	private static final int SUNSET_MINUTE = DuskWatch.SUNSET_MINUTE;  // the clock turns gold here
	private static final int NIGHT_MINUTE = 1140;       // 7:00 PM
	private static final int DUSK_TICKS = 160;          // the duration of the message above the hotbar
	private static final int FADE_TICKS = 20;           // and of its fade-out

	// An action bar message showing longer than this lets the clock fade back
	// in, stepping above it.
	private static final int PERMANENT_ACTION_BAR = 80;
	private static final int CHAT_BOTTOM = 40;
	private static final int CHAT_FADE_TICKS = 200;     // how long a chat line stays on screen

	// Where the stock hud elements that share the clock's line sit: measured
	// up from the bottom of the screen, in scaled pixels.
	private static final int ACTION_BAR_OFFSET = 80 - 8;
	private static final int ITEM_NAME_OFFSET = 59;

	/**
	 * The sun's angle for each minute of the day, starting at noon, along the
	 * sky's eased curve -- searched backwards to read the time off the sun.
	 */
	private static final float[] SUN_AT_MINUTE = new float[1440];

	static {
		// t runs from 0 to 1 over the day, and ease = (1 - cos πt) / 2. The angle only ever rises,
		// from 0 towards 360, which the binary search depends on. Example: i = 720 gives t = 0.5,
		// ease = 0.5 and an angle of 180.
		for (int i = 0; i < SUN_AT_MINUTE.length; i++) {
			double t = (double) i / SUN_AT_MINUTE.length;
			double ease = 0.5 - Math.cos(t * Math.PI) / 2;
			SUN_AT_MINUTE[i] = (float) (360 * (t * 2 + ease) / 3);
		}
	}

	private static final DuskWatch DUSK = new DuskWatch();
	private static final StormWatch STORM = new StormWatch();
	private static final DarkCountdown DARK = new DarkCountdown();

	private static DayTime shownTime;             // when it is, exactly as described, last time
	private static boolean shownTwelveHour;       // in which format, last time
	private static int shownSeconds = -1;         // and the countdown, last time
	private static class_2561 shownText;          // described again only when it changes

	private static int duskTicksLeft = 0;
	private static int stormTicksLeft = 0;
	private static int darkSeconds = -1;          // -1 while there is no countdown

	/**
	 * The world the current messages belong to, compared by identity.
	 */
	private static class_638 messageLevel;

	/**
	 * Ranges from 0 (hidden) to FADE_TICKS (fully shown). It starts full, so the clock appears at
	 * once.
	 */
	private static int clockShown = FADE_TICKS;   // ticks the clock has been back for
	private static int actionBarTicks = 0;        // ticks an action bar message has gone on

	/**
	 * This particular time's text -- rebuilt only when the time, the countdown
	 * or the 12-hour setting changes. Every frame asks.
	 */
	private static class_2561 textFor(DayTime time) {
		boolean twelveHour = Config.timeFormat.twelveHour();
		// shownText == null forces the first build. DayTime compares by day, minute and elsewhere
		// together.
		if (!time.equals(shownTime) || twelveHour != shownTwelveHour
				|| darkSeconds != shownSeconds || shownText == null) {
			shownTime = time;
			shownTwelveHour = twelveHour;
			shownSeconds = darkSeconds;
			shownText = describe(time, darkSeconds);
		}
		return shownText;
	}

	/** Day, time and -- when there is one -- the countdown, marked as the
	 *  Overworld's when shown from another dimension. */
	static class_2561 describe(DayTime time, int seconds) {
		class_2561 text = time.describe();
		if (seconds >= 0) {
			// Under a minute, only seconds are shown. Otherwise it shows minutes and zero-padded
			// seconds: 125 gives 2 and "05".
			class_2561 left = seconds < 60
					? class_2561.method_43469("hud.nightfallclock.seconds", seconds)
					: class_2561.method_43469("hud.nightfallclock.minutes",
							seconds / 60, String.format(Locale.ROOT, "%02d", seconds % 60));
			text = class_2561.method_43469("hud.nightfallclock.countdown", text, left);
		}
		return time.elsewhere()
				? class_2561.method_43469("hud.nightfallclock.overworld", text)
				: text;
	}

	static boolean duskShowing() {
		return duskTicksLeft > 0;
	}

	static boolean stormShowing() {
		return stormTicksLeft > 0;
	}

	static int darkSeconds() {
		return darkSeconds;
	}

	/** True while something else has the clock's line above the hotbar. */
	static boolean clockHidden() {
		return clockShown == 0;
	}

	/**
	 * Everything the clock draws: the time above the hotbar or in a corner,
	 * the message at sunset, and the one when thunder starts.
	 */
	public static void extract(class_332 graphics) {
		class_310 mc = class_310.method_1551();
		// Nothing with no world, with the HUD hidden or with the debug screen up.
		if (mc.field_1687 == null || mc.field_1690.field_1842 || mc.method_53526().method_53536())
			return;

		DayTime time = DayTime.of(mc.field_1687);
		if (time == null)
			return;

		boolean clock = Config.clock && mc.field_1724 != null;
		class_2561 text = textFor(time);
		// Gold from 6:00 PM to 7:00 PM, and after 7:00 PM for as long as a countdown is running.
		int colour = (time.minute() >= SUNSET_MINUTE && (time.minute() < NIGHT_MINUTE || darkSeconds >= 0))
				? GOLD : WHITE;

		if (clock && Config.position != Config.Position.ABOVE_HOTBAR)
			inCorner(graphics, mc, Config.position, text, colour,
					mc.field_1755 instanceof class_408);

		// Our own messages take the line above the hotbar outright; otherwise
		// the clock shows there, fading as the line is taken and freed.
		if (duskTicksLeft > 0 || stormTicksLeft > 0) {
			boolean dusk = duskTicksLeft > 0;
			int ticksLeft = dusk ? duskTicksLeft : stormTicksLeft;
			// Full strength until the last FADE_TICKS ticks, then fading linearly but never below
			// 8. Example: 10 ticks left gives 10 * 255 / 20 = 127.
			int alpha = Math.max(8, Math.min(255, ticksLeft * 255 / FADE_TICKS));
			class_2561 message = class_2561.method_43471(dusk ? "hud.nightfallclock.dusk" : "hud.nightfallclock.storm");
			aboveHotbar(graphics, mc, message, (alpha << 24) | ((dusk ? GOLD : AQUA) & 0x00FFFFFF), true);
		} else if (clock && Config.position == Config.Position.ABOVE_HOTBAR) {
			if (actionBarTicks > PERMANENT_ACTION_BAR) {
				// A long-lasting action bar message: the clock fades back in,
				// stepping above it.
				int alpha = Math.max(8, Math.min(255, (actionBarTicks - PERMANENT_ACTION_BAR) * 255 / FADE_TICKS));
				aboveHotbar(graphics, mc, text, (alpha << 24) | (colour & 0x00FFFFFF), true);
			} else if (clockShown > 0) {
				// clockShown never exceeds FADE_TICKS, so this alpha tops out at 255.
				int alpha = Math.max(8, (clockShown * 255) / FADE_TICKS);
				aboveHotbar(graphics, mc, text, (alpha << 24) | (colour & 0x00FFFFFF), false);
			}
		}
	}

	/** Whether anything else is using the clock's line above the hotbar. */
	private static boolean lineBusy(class_310 mc, class_2561 text) {
		HudAccessor hud = (HudAccessor) mc.field_1705;
		// The same item-name test as in aboveHotbar. Keep the two in step.
		boolean itemName = hud.nightfallclock$toolHighlightTimer() > 0 && !hud.nightfallclock$lastToolHighlight().method_7960();
		boolean actionBar = hud.nightfallclock$overlayMessageTime() > 0;
		return itemName || actionBar || mc.field_1755 instanceof class_408
				|| chatCovers(mc, text);
	}

	/**
	 * Whether the chat lines still on screen (not yet faded) reach over the
	 * clock's line above the hotbar.
	 */
	private static boolean chatCovers(class_310 mc, class_2561 text) {
		if (mc.field_1690.method_42539().method_41753() == class_1659.field_7536)
			return false;

		int guiTicks = mc.field_1705.method_1738();
		int lines = 0;
		// Stopping at the first faded line relies on the list running from newest to oldest.
		for (class_303.class_7590 line : ((ChatComponentAccessor) mc.field_1705.method_1743()).nightfallclock$trimmedMessages()) {
			if (guiTicks - line.comp_895() >= CHAT_FADE_TICKS)
				break;
			lines++;
		}
		lines = Math.min(lines, mc.field_1705.method_1743().method_1813());
		if (lines == 0)
			return false;

		double scale = mc.field_1690.method_42554().method_41753();
		int lineHeight = (int) (9 * (mc.field_1690.method_42546().method_41753() + 1));
		int width = mc.method_22683().method_4486();
		int height = mc.method_22683().method_4502();
		double chatTop = height - CHAT_BOTTOM - lines * lineHeight * scale;
		// The chat's width setting plus its margins, in scaled pixels.
		double chatRight = (class_338.method_1806(mc.field_1690.method_42556().method_41753()) + 12) * scale;

		int y = clockLineY(mc, height);
		int left = (width - mc.field_1772.method_27525(text)) / 2;
		// All three must hold: the clock's line reaches below the chat's top, starts above its
		// bottom, and its left edge lies left of the chat's right edge.
		return y + mc.field_1772.field_2000 > chatTop && y < height - CHAT_BOTTOM && left < chatRight;
	}

	/** The y of the clock's line above the hotbar -- lower when there are no
	 *  status bars above the hotbar. */
	private static int clockLineY(class_310 mc, int guiHeight) {
		// Example: a 240-high screen puts the line at 181, or at 195 when the 14 is added.
		return guiHeight - ITEM_NAME_OFFSET + (mc.field_1761 != null && !mc.field_1761.method_2908() ? 14 : 0);
	}

	/** ... centred above the hotbar, optionally stepping above the item name
	 *  and an action bar message. Measured up from the bottom, so a
	 *  resolution change does not strand it. */
	private static void aboveHotbar(class_332 graphics, class_310 mc, class_2561 text, int colour, boolean stepAround) {
		HudAccessor hud = (HudAccessor) mc.field_1705;
		int bottom = graphics.method_51443();
		// One text line plus a 3-pixel gap is the height of a step.
		int line = mc.field_1772.field_2000 + 3;
		int y = clockLineY(mc, bottom);
		if (stepAround) {
			boolean itemName = hud.nightfallclock$toolHighlightTimer() > 0 && !hud.nightfallclock$lastToolHighlight().method_7960();
			boolean actionBar = hud.nightfallclock$overlayMessageTime() > 0;
			// The item name is stepped over first. The action bar test below then uses the raised
			// y.
			if (itemName)
				y -= line;
			// Step above an action bar message only if it would overlap.
			if (actionBar && Math.abs(y - (bottom - ACTION_BAR_OFFSET)) < line)
				y = bottom - ACTION_BAR_OFFSET - line;
		}

		int width = mc.field_1772.method_27525(text);
		textWithBackdrop(graphics, mc, text, (graphics.method_51421() - width) / 2, y, width, colour);
	}

	/** The line, with the translucent text background behind it when that
	 *  option is on. */
	private static void textWithBackdrop(class_332 graphics, class_310 mc, class_2561 text, int x, int y, int width, int colour) {
		// 0 means no backdrop is drawn. Otherwise the box extends 2 pixels past the text on every
		// side.
		int backdrop = mc.field_1690.method_19345(0.0F);
		if (backdrop != 0) {
			graphics.method_25294(x - 2, y - 2, x + width + 2, y + mc.field_1772.field_2000 + 2,
					class_5253.class_5254.method_27763(backdrop, colour));
		}
		graphics.method_27535(mc.field_1772, text, x, y, colour);
	}

	/**
	 * ... and in one of the four corners. The top right sits below the status
	 * effect icons; a bottom corner too narrow beside the hotbar moves to the
	 * top.
	 */
	private static void inCorner(class_332 graphics, class_310 mc, Config.Position corner, class_2561 text, int colour, boolean chatOpen) {
		int width = mc.field_1772.method_27525(text);
		// Example: a 320-wide screen leaves 320 / 2 - 91 = 69 pixels beside the hotbar, so text
		// wider than 61 pixels moves to the top.
		boolean top = corner.top() || (graphics.method_51421() / 2 - HOTBAR_HALF_WIDTH) < width + 8;
		// The bottom corners belong to the chat's input box while it is open.
		if (!top && chatOpen)
			return;

		int x = corner.right() ? graphics.method_51421() - width - MARGIN : MARGIN;
		int y = !top ? graphics.method_51443() - mc.field_1772.field_2000 - MARGIN
			: corner.right() ? belowEffects(mc) : MARGIN;
		textWithBackdrop(graphics, mc, text, x, y, width, colour);
	}

	/** MARGIN where no effect icons are in the way, otherwise a margin below
	 *  the last status effect icon row. */
	private static int belowEffects(class_310 mc) {
		class_437 screen = mc.field_1755;
		if (mc.field_1724 == null
			|| screen instanceof class_485<?> inventory && inventory.method_38934())
			return MARGIN;

		boolean beneficial = false;
		boolean harmful = false;
		for (class_1293 effect : mc.field_1724.method_6026()) {
			if (!effect.method_5592())
				continue;
			if (effect.method_5579().comp_349().method_5573())
				beneficial = true;
			else
				harmful = true;
		}

		// The rows vanilla lays out: beneficial effects in the first row,
		// harmful ones a row (EFFECT_ROW) lower; both start lower in demo mode.
		int top = mc.method_1530() ? 16 : 1;
		// Example: outside demo mode, a harmful effect gives 1 + 26 * 2 + 4 = 57. Only beneficial
		// ones give 1 + 26 + 4 = 31.
		if (harmful)
			return top + EFFECT_ROW * 2 + MARGIN;
		else if (beneficial)
			return top + EFFECT_ROW + MARGIN;

		return MARGIN;
	}

	public static void tick(class_310 mc) {
		if (mc.field_1687 == null || mc.field_1724 == null) {
			// A null world makes DUSK forget its last minute, so a sunset passed while away is
			// never announced on return.
			DUSK.update(null, -1);
			STORM.update(null, false);
			duskTicksLeft = 0;
			stormTicksLeft = 0;
			darkSeconds = -1;
			return;
		}

		if (mc.field_1687 != messageLevel) {
			// A different world: drop any message left from the last one.
			messageLevel = mc.field_1687;
			duskTicksLeft = 0;
			stormTicksLeft = 0;
		}

		// STORM is updated before the setting is checked, so it sees every tick whatever the
		// setting.
		if (STORM.update(mc.field_1687, mc.field_1687.method_8546()) && Config.stormWarning)
			stormTicksLeft = DUSK_TICKS;

		DayTime time = DayTime.of(mc.field_1687);
		if (time == null || time.elsewhere()) {
			// No sunset to watch and no countdown where the time cannot be
			// read off the sun -- and a trip out of the Overworld must not
			// remember a sunset from before it.
			DUSK.update(mc.field_1687, -1);
			duskTicksLeft = 0;
			darkSeconds = -1;
		}
		// Stop here, after the resets above, so nothing below reads a null time.
		if (time == null) {
			stormTicksLeft = 0;
			return;
		}
		// While the game is paused, the message timers and the fade hold still. DARK starts
		// measuring afresh, so the time spent here never enters a rate.
		if (mc.method_1493()) {
			DARK.reset();
		} else {
			if (duskTicksLeft > 0)
				duskTicksLeft--;
			if (stormTicksLeft > 0)
				stormTicksLeft--;

			if (!time.elsewhere())
				darkSeconds = countdown(mc.field_1687, time);

			// The clock fades out while anything else has its line.
			boolean busy = lineBusy(mc, textFor(time));
			// Drops to 0 whenever the line is taken. Otherwise it climbs by one per tick up to
			// FADE_TICKS.
			clockShown = busy || duskTicksLeft > 0 || stormTicksLeft > 0 ? 0 : Math.min(FADE_TICKS, clockShown + 1);
			actionBarTicks = ((HudAccessor) mc.field_1705).nightfallclock$overlayMessageTime() > 0 ? actionBarTicks + 1 : 0;
		}

		// DUSK is updated before the setting is checked, so switching the warning on can never
		// fire on a stale reading.
		if (!time.elsewhere() && DUSK.update(mc.field_1687, time.minute()) && Config.duskWarning)
			duskTicksLeft = DUSK_TICKS;
	}

	/** Seconds until it is dark enough for monsters to spawn, or -1 -- the
	 *  light is measured every tick, even with the setting off. */
	private static int countdown(class_638 world, DayTime time) {
		// The sky light level from the sun's angle, dimmed by rain and thunder.
		double rain = 1.0 - (world.method_8430(1.0F) * 5.0F / 16.0);
		double thunder = 1.0 - (world.method_8478(1.0F) * 5.0F / 16.0);
		double sun = 0.5 + 2.0 * class_3532.method_15350(
				class_3532.method_15362(world.method_30274(1.0F) * (float) (Math.PI * 2)), -0.25, 0.25);
		float light = (float) (15.0 - (1.0 - sun * rain * thunder) * 11.0);

		int seconds = DARK.update(world, System.nanoTime(), light, world.method_8597().method_44222().method_35011());
		// Shown only from 6:00 PM on, and only while it isn't thundering. DARK still gets every
		// reading, so its rate is ready at once.
		return Config.countdown && time.minute() >= SUNSET_MINUTE && !world.method_8546() ? seconds : -1;
	}

	/** What time of day it is, in this world's own clock. */
	record DayTime(int day, int minute, boolean elsewhere) {
		DayTime(int day, int minute) {
			this(day, minute, false);
		}

		static DayTime of(class_638 world) {
			// Example: tick 30000 is day 2.
			int day = (int) (world.method_8532() / 24000) + 1;
			if (world.method_8597().method_29960()) {
				// A dimension with a fixed sky has nothing to measure by -- so
				// it is the Overworld's time, or there is nothing to show.
				if (!Config.overworldTime)
					return null;
				// The +6000 makes tick 0 read as 6:00 AM: 6000 * 60 / 1000 = 360. Tick 12000 gives
				// 18000 * 60 / 1000 = 1080, which is 6:00 PM.
				int minute = (int) ((world.method_8532() + 6000) % 24000 * 60 / 1000);
				return new DayTime(day, minute, true);
			}
			// Otherwise the time is read off the sun's angle.
			float sunAngle = (float) Math.toDegrees(world.method_8442(1.0F));
			return new DayTime(day, minuteFromSun(sunAngle));
		}

		/**
		 * The minute of the day for a sun angle in degrees (0 at noon), by a
		 * binary search of SUN_AT_MINUTE.
		 */
		static int minuteFromSun(float angle) {
			// Folds any angle into [0, 360), so -90 becomes 270.
			float angleDeg = ((angle % 360) + 360) % 360;
			int low = 0;
			int high = SUN_AT_MINUTE.length - 1;
			while (low < high) {
				// The upper middle keeps low = mid making progress. The search finds the last
				// minute whose angle is at most the sun's. Because the table starts at noon, 720
				// is added and wrapped: an angle of 180 gives low 720 and minute 0, midnight.
				// The small allowance keeps float rounding from reading an exact minute as the one
				// before it.
				int mid = (low + high + 1) >>> 1;
				if (SUN_AT_MINUTE[mid] <= angleDeg + 1e-3F) low = mid;
				else high = mid - 1;
			}
			return (720 + low) % 1440;
		}

		class_2561 describe() {
			int hour24 = minute / 60;
			String minutes = String.format(Locale.ROOT, "%02d", minute % 60);
			if (!Config.timeFormat.twelveHour()) {
				// 24-hour: the hour zero-padded just like the minutes.
				return class_2561.method_43469("hud.nightfallclock.clock_24h", day,
						String.format(Locale.ROOT, "%02d", hour24), minutes);
			}
			// Hours 0 and 12 both show as 12. Minute 0 reads 12:00 AM and minute 720 reads 12:00
			// PM.
			int hour12 = hour24 % 12 == 0 ? 12 : hour24 % 12;
			return class_2561.method_43469("hud.nightfallclock.clock", day, hour12, minutes,
					class_2561.method_43471(hour24 < 12 ? "hud.nightfallclock.am" : "hud.nightfallclock.pm"));
		}
	}
}
