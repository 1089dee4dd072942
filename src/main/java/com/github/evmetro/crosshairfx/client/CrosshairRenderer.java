package com.github.evmetro.crosshairfx.client;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;

// Renderer to render the crosshair and related features
public class CrosshairRenderer {

    // Enum for crosshair types
    // VANILLA: Vanilla crosshair
    // ACCURACY: Crosshair that spreads out based on the player's velocity
    // NONE: No crosshair
    // HOLLOW_SQUARE: Hollow square crosshair
    // CSGO: CSGO crosshair AKA four lines spaced around the center
    public enum CrosshairType {
        /**
         * The mixin picks the draw method from this. NONE also returns before the attack
         * indicator, so nothing is drawn under the crosshair either.
         */
        VANILLA, ACCURACY, NONE, HOLLOW_SQUARE, CSGO
    }

    // GRADIENT: Gradual interpolation that goes slower the closer it gets to the target
    // LINEAR: Linear interpolation that moves constantly until it reaches the target
    public enum InterpolationMethod {
        /**
         * drawAccuracy receives one of these names as a string and matches "gradient"
         * case-insensitively. Any other non-null name is treated as LINEAR.
         */
        GRADIENT, LINEAR
    }

    // Stores the spacing of the previous frame for use in the interpolation methods
    private static double lastSpacing = 0;

    // Stores the y coord of the lowest pixel drawn in the last frame
    private static int lowPoint = 0;

    // Draws a dot
    //     context — a context to render it to
    //     color — an ARGB int representing the color of the dot
    //     size — the size of the dot in screen pixels
    public static void drawCenterDot(GuiGraphicsExtractor context, int color, int size) {
        // The dot spans x - size to x + size, so it is 2 * size pixels square. Size 1 gives a 2x2
        // dot.
        int x = context.guiWidth() / 2;
        int y = context.guiHeight() / 2;

        context.fill(x - size, y - size, x + size, y + size, color);
        // lowPoint is the bottom edge that the attack indicator is placed under. A shape drawn
        // later in the same frame overwrites it.
        lowPoint = y + size;
    }

    // Draws the standard vanilla crosshair '+'
    //     Same params as below
    public static void drawVanilla(GuiGraphicsExtractor context, int color, int size, int thickness) {
        int x = context.guiWidth() / 2;
        int y = context.guiHeight() / 2;
        // The int cast truncates, so thickness 1 and 2 stay the same and 4 becomes 5.
        thickness = (int) (thickness * 1.3); // Makes the lines of moderate thickness about the same thickness
                                             // as the vanilla crosshair

        // Vertical bar
        context.fill(x - thickness, y - size - thickness,
                x,
                y + size,
                color);

        // Horizontal bar
        context.fill(x - size - thickness,
                y - thickness,
                x + size,
                y,
                color);
        // The vertical bar ends at y + size, so that is the lowest edge.
        lowPoint = y + size;
    }

    // Draws the CSGO crosshair
    //     Same params as below
    public static void drawCSGO(GuiGraphicsExtractor context, int color, int size, int thickness, int spacing) {
        // Each arm is size long and 2 * thickness wide, and starts spacing pixels from the center.
        // Spacing 0 makes the arms meet in the middle.
        int x = context.guiWidth() / 2;
        int y = context.guiHeight() / 2;

        // Left
        context.fill(x - spacing - size,
                y - thickness,
                x - spacing,
                y + thickness,
                color);

        // Right
        context.fill(x + spacing, y - thickness, x + spacing + size, y + thickness, color);

        // Top
        context.fill(x - thickness, y - spacing - size, x + thickness, y - spacing, color);

        // Bottom
        context.fill(x - thickness, y + spacing + size, x + thickness, y + spacing, color);
        // The bottom arm's far edge is at y + spacing + size.
        lowPoint = y + size + spacing;
    }

    // Draws the accuracy crosshair '⨭'
    //     context — a context to render it to
    //     color — an ARGB int representing the color of its component rectangles
    //     size — the length of the crosshair's component rectangles in screen pixels
    //     thickness — the thickness of the crosshair's component rectangles in screen pixels
    //     spacing — the spacing between the center of the crosshair and the component rectangles in screen pixels
    //     interpolMethod — the interpolation method to use. Options are gradient and linear; anything else is
    // linear, and null falls back to the csgo crosshair
    public static void drawAccuracy(GuiGraphicsExtractor context, int color, int size, int thickness, int spacing,
            String interpolMethod) {
        InterpolationMethod interpolationMethod;
        // A null method draws the plain CSGO shape with the unscaled spacing and leaves
        // lastSpacing untouched.
        if (interpolMethod == null) {
            CrosshairfxClient.console
                    .warn("CrosshairFX: Interpolation method is null, defaulting to CSGO crosshair");
            drawCSGO(context, color, size, thickness, spacing);
            return;
        } else if (interpolMethod.equalsIgnoreCase("gradient")) {
            interpolationMethod = InterpolationMethod.GRADIENT;
        } else {
            interpolationMethod = InterpolationMethod.LINEAR;
        }

        // Spread is determined by the player's velocity, stationary = 100% accuracy
        double velocity =
                Objects.requireNonNull(Minecraft.getInstance().player).getDeltaMovement().length();
        // Velocity is super small normally, so we scale it to 0-1-ish
        velocity *= 50;

        // Example: spacing 4 and a delta movement length of 0.1 give velocity 5 and 4 * sqrt(6) ≈
        // 9.8. Standing still gives exactly spacing. The length includes vertical motion, so
        // jumping and falling also widen the spread.
        double targetSpacing =
                spacing * Math.sqrt(velocity + 1); // +1 keeps the factor at least 1
        // Interpolate the spacing between the target spacing and the last spacing to avoid jerky movements

        // Linear interpolation; moves constantly until reaches target spacing
        if (interpolationMethod == InterpolationMethod.LINEAR) {
            // The step is applied per frame, not per tick, so the same rate converges faster at
            // higher frame rates. Rate 0.5 from 4.0 toward 9.8 gives 4.5.
            if (targetSpacing >= lastSpacing) {
                targetSpacing = Math.min(targetSpacing,
                        CrosshairfxClient.settings.get("linearInterRate", 0.5f) + lastSpacing);
            } else {
                targetSpacing = Math.max(targetSpacing,
                        lastSpacing - CrosshairfxClient.settings.get("linearInterRate", 0.5f));
            }
        }

        // Gradient interpolation; gradual line that goes slower the closer it gets to the target
        if (interpolationMethod == InterpolationMethod.GRADIENT) {
            // Each frame closes the fraction gradientInterRate of the remaining gap. Rate 0.5 from
            // 4 toward 10 gives 7, then 8.5. Rate 1 jumps straight to the target and 0 never
            // moves.
            targetSpacing = lastSpacing
                    - (CrosshairfxClient.settings.get("gradientInterRate", 0.5f)
                            * (lastSpacing - targetSpacing));
        }

        // lastSpacing keeps the fraction so 0.5 steps accumulate (4.0, 4.5, 5.0) while the drawn
        // spacing is truncated to 4, 4, 5. It starts at 0, so the first accuracy frame grows out
        // from the center.
        lastSpacing = targetSpacing;
        spacing = (int) targetSpacing;

        int x = context.guiWidth() / 2;
        int y = context.guiHeight() / 2;

        // Left
        context.fill(x - spacing - size,
                y - thickness,
                x - spacing,
                y + thickness,
                color);

        // Right
        context.fill(x + spacing,
                y - thickness,
                x + spacing + size,
                y + thickness,
                color);

        // Top
        context.fill(x - thickness,
                y - spacing - size,
                x + thickness,
                y - spacing,
                color);

        // Bottom
        context.fill(x - thickness,
                y + spacing + size,
                x + thickness,
                y + spacing,
                color);
        // As with CSGO, the bottom arm's far edge is the lowest point.
        lowPoint = y + size + spacing;
    }

    // Draws a hollow square around the center
    //     Same params as above
    public static void drawHollowSquare(GuiGraphicsExtractor context, int color, int size, int thickness) {
        // Adds 2 to the half-size of the square
        size += 2;

        // With the +2, each line's center sits size + 2 from the center and each line is 2 *
        // thickness thick. Size 1 and thickness 1 give an outer square from x - 4 to x + 4.
        final int x = context.guiWidth() / 2;
        final int y = context.guiHeight() / 2;

        // Bottom
        context.fill(x - size - thickness, y + size - thickness, x + size + thickness,
                y + size + thickness, color);

        // Top
        context.fill(x - size - thickness, y - size - thickness, x + size + thickness,
                y - size + thickness, color);

        // Left
        context.fill(x - size - thickness, // Left edge
                y - size - thickness, // Top edge
                x - size + thickness, // Right edge
                y + size + thickness, // Bottom edge
                color);

        // Right
        context.fill(x + size - thickness, y - size - thickness, x + size + thickness,
                y + size + thickness, color);
        // This is the bottom edge of the bottom line.
        lowPoint = y + size + thickness;
    }

    // Draws the progress bar indicator
    //     context — a context to render it to
    //     color — an ARGB int representing the color of its component rectangles
    //     width — the width of the indicator in screen pixels
    //     height — the height of the indicator in screen pixels
    //     emphasized — whether to emphasize the indicator or not
    //     progress — the progress of the indicator from 0 to 1
    //     verticalOffset — the vertical offset of the indicator in screen pixels
    //     margins — how much smaller the inside pbar is than the outside in screen pixels
    public static void drawAttackIndicator(GuiGraphicsExtractor context, int color, int width, int height,
            boolean emphasized, float progress, int verticalOffset, int margins) {
        // The emphasis cross is centered this many pixels below the indicator box's center.
        final int emphasizedOffset = 12;

        // Scale the sizes nonlinearly
        width = (int) Math.pow(width, 1.3);
        // Width and height are half-extents after scaling. Truncation maps 1 to 1, 2 to 2, 4 to 6
        // and 10 to 19.
        height = (int) Math.pow(height, 1.3);
        // Setting the size of the box drawn to emphasize an item
        final int emphasizedSize = 1;

        if (emphasized) {
            // Emphasis grows the box by at least 2 horizontally and 1 vertically, or by 15% once
            // that is larger. Width 10 becomes 12 and width 20 becomes 23.
            width = (int) Math.max(width + 2, 1.15f * width);
            height = (int) Math.max(height + 1, 1.15f * height);
        }

        // The inner bar's right edge is x - width + 2 * width * progress - margins, held at no
        // less than its left edge. Progress is scaled by 1.08 and capped at 1, so the bar looks
        // full from about 0.93.
        int x = context.guiWidth() / 2;
        // y is the box's center, so its top edge y - height lands verticalOffset below the last
        // shape's lowPoint.
        int y = lowPoint + height + verticalOffset;

        // Outer box
        context.fill(x - width, y + height, x + width, y - height, color);

        // Inner progress bar
        progress = Math.min(1.08f * progress, 1);

        // Draws the inner progress bar to be 2x width = progress %
        // It grows from the left edge of the outer box
        context.fill(x - width + margins, // Inset by margins
                y + height - margins, // Inset by margins
                Math.max((int) (x - width + (2 * width * progress) - margins), x - width + margins), // Keeps inside pbar
                                                                                                     // growing from
                                                                                                     // left
                y - height + margins, // Inset by margins
                darkenCol(color, 0.5f));

        // The cross is 8 pixels across with 2-pixel-thick arms, centered 12 pixels below the box
        // center.
        if (emphasized) {
            // x0 - left, y0 - top, x1 - right, y1 - bottom
            // Vertical part
            context.fill(x - emphasizedSize, // One pixel left of center
                    y - emphasizedSize * 4 + emphasizedOffset,
                    x + emphasizedSize, // One pixel right of center
                    y + emphasizedSize * 4 + emphasizedOffset,
                    color);

            // Horizontal part
            context.fill(x - emphasizedSize * 4, // L edge
                    y - emphasizedSize + emphasizedOffset, // Top edge
                    x + emphasizedSize * 4, // R edge
                    y + emphasizedSize + emphasizedOffset, // Bottom edge
                    color);
        }
    }

    // Keep in mind this is dim, just by a adjustable amount
    // Little color util
    private static int darkenCol(int color, float amt) {
        // The mask after each shift drops sign-extended bits, so colors stored as negative ints
        // still split correctly.
        int a = (color >> 24) & 0xFF; // Pulls the alpha out of the int
        int r = (color >> 16) & 0xFF; // Pulls the red out of the int
        int g = (color >> 8) & 0xFF; // Pulls the green out of the int
        int b = color & 0xFF; // Pulls the blue out of the int

        // Alpha is left as is. An amt of 0.5 turns 0xFFFFFFFF into 0xFF7F7F7F.
        r = (int) (r * amt);
        g = (int) (g * amt);
        b = (int) (b * amt);

        // Each channel stays within one byte only while amt is between 0 and 1.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
