/*
 * Shows the player's tamed pets in a client panel built from a server-sent list, with a detail
 * pane and action buttons for the selected pet. onList receives each PetList payload and either
 * opens a new screen or pushes the data into the open instance held in the static current field,
 * which init sets and removed clears. Changes of list, selection or release-arming state call
 * rebuildWidgets, which reruns init so the buttons match the selected pet. Rendering and mouse
 * handling read the same pets list and the layout fields computed in init. Button clicks go to the
 * server as PetAction payloads through send, and the server's refreshed list comes back through
 * onList.
 */
package com.evteno.bettercompanions.client.screen;

import com.evteno.bettercompanions.client.ClientCompat;
import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.network.Payloads;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;

/** All tamed companions & pets in one panel; click an entry for per-pet actions. */
public class CompanionScreen extends Screen {

	/**
	 * Colors are packed ARGB ints, the form the fill and text calls take; the top byte is alpha,
	 * so BG is slightly see-through.
	 */
	private static final int BG = 0xE8101419;
	private static final int BORDER = 0xFF3B4454;
	private static final int PANEL = 0xFF181E27;
	private static final int TEXT = 0xFFFFFFFF;
	private static final int MUTED = 0xFF9AA3B2;
	private static final int GOLD = 0xFFFFCC4D;
	private static final int GREEN = 0xFF4CD964;
	private static final int RED = 0xFFFF5A5A;
	private static final int XP = 0xFF7FD4FF;
	/**
	 * Row height in pixels. Click hit-testing, the scroll limit, the scrollbar and row drawing all
	 * use it, so the row contents in drawList must fit inside it (the health strip sits at ry +
	 * 22).
	 */
	private static final int ROW_H = 24;

	/**
	 * The instance that onList refreshes. init sets it, removed clears it only while it still
	 * points at that screen, and the skin button sets it again.
	 */
	private static @Nullable CompanionScreen current;

	/**
	 * The screen's own mutable copy of the server list, replaced whole on update.
	 */
	private List<Payloads.PetInfo> pets;
	/**
	 * May name a pet that is no longer in the list, so readers go through selectedInfo, which then
	 * returns null.
	 */
	private @Nullable UUID selected;
	/**
	 * Pixel offset of the list, kept between 0 and rows * ROW_H - listH by clampScroll.
	 */
	private int scroll;
	/**
	 * Wall-clock millis until which a second Release press confirms; 0 means not armed.
	 */
	private long releaseArmedUntil;

	/**
	 * Layout values are computed in init from the screen size, so they are valid only after init
	 * has run.
	 */
	private int left, top, panelW, panelH;
	private int listX, listY, listW, listH;
	private int detailX, detailY, detailW;
	/**
	 * The rename field and the pet it was built for; init compares them with the new selection to
	 * decide whether typed text carries over.
	 */
	private @Nullable EditBox nameBox;
	private @Nullable UUID nameBoxPet;

	/**
	 * Copies the list, then falls back to the first pet when focus is null or not in it; with an
	 * empty list, selected keeps the given focus.
	 */
	public CompanionScreen(List<Payloads.PetInfo> pets, @Nullable UUID focus) {
		super(Component.translatable("screen.bettercompanions.title"));
		this.pets = new ArrayList<>(pets);
		this.selected = focus;
		if (selectedInfo() == null && !this.pets.isEmpty()) this.selected = this.pets.get(0).id();
	}

	/** Entry point for the network handler — opens the panel or refreshes it. */
	public static void onList(Payloads.PetList list) {
		// An all-zero UUID means "no focus".
		UUID focus = list.focus().getMostSignificantBits() == 0L && list.focus().getLeastSignificantBits() == 0L ? null
				: list.focus();
		// An open request always builds a fresh screen. A plain refresh only reaches a panel that
		// is already open and is dropped when none is.
		if (list.open()) {
			ClientCompat.setScreen(new CompanionScreen(list.pets(), focus));
		} else if (current != null) {
			current.update(list.pets(), focus);
		}
	}

	/**
	 * Keeps the current selection unless the server sent a focus. It then falls back to the first
	 * pet if the selected one has gone, and rebuilds so the buttons match the new data.
	 */
	private void update(List<Payloads.PetInfo> newPets, @Nullable UUID focus) {
		this.pets = new ArrayList<>(newPets);
		if (focus != null) this.selected = focus;
		if (selectedInfo() == null) this.selected = this.pets.isEmpty() ? null : this.pets.get(0).id();
		rebuildWidgets();
	}

	public static @Nullable CompanionScreen current() {
		return current;
	}

	/**
	 * Returns an unmodifiable snapshot, so callers can't change the screen's list.
	 */
	public List<Payloads.PetInfo> pets() {
		return List.copyOf(pets);
	}

	/**
	 * Does not check the id. If the id is not in the list, init builds only the header buttons and
	 * drawDetails shows the pick hint.
	 */
	public void select(UUID pet) {
		this.selected = pet;
		rebuildWidgets();
	}

	/**
	 * Linear search by id; returns null when nothing is selected or the id is absent.
	 */
	private Payloads.@Nullable PetInfo selectedInfo() {
		if (selected == null) return null;
		for (Payloads.PetInfo p : pets) if (p.id().equals(selected)) return p;
		return null;
	}

	/**
	 * Silently drops the action when the connected server has not declared that it can receive
	 * PetAction.
	 */
	private static void send(UUID pet, int action, String arg) {
		if (ClientPlayNetworking.canSend(Payloads.PetAction.TYPE)) {
			ClientPlayNetworking.send(new Payloads.PetAction(pet, action, arg));
		}
	}

	@Override
	protected void init() {
		// Set here so that every rebuild and resize registers this screen as the refresh target.
		current = this;
		// The panel is capped at 380x240 and keeps an 8 px margin on each side of small windows;
		// for example, width 300 gives panelW 284 and left 8.
		panelW = Math.min(380, this.width - 16);
		panelH = Math.min(240, this.height - 16);
		left = (this.width - panelW) / 2;
		top = (this.height - panelH) / 2;

		listX = left + 6;
		listY = top + 26;
		// The list is 140 px wide or less than half the panel, and the detail pane takes the rest.
		// With panelW 380, listW = 140, detailX = left + 152 and detailW = 222.
		listW = Math.min(140, panelW / 2 - 12);
		listH = panelH - 32;
		detailX = listX + listW + 6;
		detailY = listY;
		detailW = left + panelW - 6 - detailX;

		// Clamped here because the list size or listH may have changed since the last scroll.
		clampScroll();

		// Header: party commands.
		int bw = 58;
		// Three 58 px buttons with 2 px gaps; bx = left + panelW - 184, so the last button ends at
		// left + panelW - 6, in line with the detail pane's right edge.
		int bx = left + panelW - 6 - bw * 3 - 4;
		// Party commands target no single pet, so they send the all-zero UUID as the pet id.
		addRenderableWidget(Button.builder(Component.translatable("button.bettercompanions.summon_all"),
				b -> send(new UUID(0, 0), Payloads.PetAction.SUMMON_ALL, "")).bounds(bx, top + 5, bw, 16).build());
		addRenderableWidget(Button.builder(Component.translatable("button.bettercompanions.sit_all"),
				b -> send(new UUID(0, 0), Payloads.PetAction.SIT_ALL, "")).bounds(bx + bw + 2, top + 5, bw, 16).build());
		addRenderableWidget(Button.builder(Component.translatable("button.bettercompanions.follow_all"),
				b -> send(new UUID(0, 0), Payloads.PetAction.FOLLOW_ALL, "")).bounds(bx + (bw + 2) * 2, top + 5, bw, 16).build());

		Payloads.PetInfo info = selectedInfo();
		// A rebuild for the same pet (a refresh, the release timer, a resize) keeps the name being
		// typed.
		String typed = nameBox != null && info != null && info.id().equals(nameBoxPet) ? nameBox.getValue() : null;
		// Cleared first so that a dead pet or an empty selection leaves no stale field behind.
		nameBox = null;
		// With no selected pet, only the three header buttons exist.
		if (info == null) return;

		final UUID id = info.id();
		// Matches the preview width in drawDetails, so the name field starts right of the preview.
		int previewW = 64;
		int fieldX = detailX + previewW + 6;
		int fieldW = detailW - previewW - 6;
		// Rename row: name field + button (living pets only).
		if (!info.dead()) {
			// The field leaves 44 px for the 42 px rename button plus a 2 px gap.
			nameBox = new EditBox(this.font, fieldX, detailY + 2, fieldW - 44, 16, Component.translatable("screen.bettercompanions.name"));
			nameBox.setMaxLength(32);
			nameBox.setHint(Component.translatable("screen.bettercompanions.name_hint").withStyle(ChatFormatting.DARK_GRAY));
			// Uses text still being typed first, then a custom name; otherwise it stays empty so
			// the hint shows, and a plain type name is never prefilled.
			nameBox.setValue(typed != null ? typed : info.customName() ? info.name() : "");
			nameBoxPet = id;
			addRenderableWidget(nameBox);
			// The lambda reads the nameBox field at click time, which holds the field built by the
			// latest init.
			addRenderableWidget(Button.builder(Component.translatable("button.bettercompanions.rename"),
					b -> send(id, Payloads.PetAction.RENAME, nameBox.getValue())).bounds(fieldX + fieldW - 42, detailY + 2, 42, 16).build());
		}

		// Action rows (grid of 3, anchored to the bottom of the detail panel).
		int bottom = listY + listH;
		// The detail width minus two 2 px gaps, split into three columns; detailW 222 gives third
		// 72, with columns at offsets 0, 74 and 148.
		int third = (detailW - 4) / 3;
		List<Button> buttons = new ArrayList<>();
		// Dead pets get only Revive, spanning two columns and a gap, and Forget in the third
		// column.
		if (info.dead()) {
			buttons.add(Button.builder(Component.translatable("button.bettercompanions.revive"),
					b -> send(id, Payloads.PetAction.REVIVE, "")).bounds(detailX, bottom - 18, third * 2 + 2, 18).build());
			buttons.add(Button.builder(Component.translatable("button.bettercompanions.forget"),
					b -> send(id, Payloads.PetAction.FORGET, "")).bounds(detailX + (third + 2) * 2, bottom - 18, third, 18).build());
		} else {
			// Rows sit 20 px apart measured up from the bottom: modes, actions, then the Mini Me
			// extras. Each button is 18 px tall, leaving 2 px gaps.
			int modeY = bottom - 60;
			int actionY = bottom - 40;
			int extraY = bottom - 20;
			// A negative mode marks a pet without sit and follow modes; Sit and Follow are then
			// disabled.
			boolean hasModes = info.mode() >= 0;
			Button sit = Button.builder(Component.translatable("button.bettercompanions.sit"),
					b -> send(id, Payloads.PetAction.MODE, String.valueOf(CompanionEntity.MODE_SIT))).bounds(detailX, modeY, third, 18).build();
			Button follow = Button.builder(Component.translatable("button.bettercompanions.follow"),
					b -> send(id, Payloads.PetAction.MODE, String.valueOf(CompanionEntity.MODE_FOLLOW))).bounds(detailX + third + 2, modeY, third, 18).build();
			Button wander = Button.builder(Component.translatable("button.bettercompanions.wander"),
					b -> send(id, Payloads.PetAction.MODE, String.valueOf(CompanionEntity.MODE_WANDER))).bounds(detailX + (third + 2) * 2, modeY, third, 18).build();
			// A mode button is disabled when that mode is already active or the pet isn't loaded;
			// Wander depends on isCompanion instead of hasModes.
			sit.active = hasModes && info.loaded() && info.mode() != CompanionEntity.MODE_SIT;
			follow.active = hasModes && info.loaded() && info.mode() != CompanionEntity.MODE_FOLLOW;
			wander.active = info.isCompanion() && info.loaded() && info.mode() != CompanionEntity.MODE_WANDER;
			buttons.add(sit);
			buttons.add(follow);
			buttons.add(wander);
			// Summon has no active condition, so it stays usable for unloaded pets.
			buttons.add(Button.builder(Component.translatable("button.bettercompanions.summon"),
					b -> send(id, Payloads.PetAction.SUMMON, "")).bounds(detailX, actionY, third, 18).build());
			Button locate = Button.builder(Component.translatable("button.bettercompanions.locate"),
					b -> send(id, Payloads.PetAction.GLOW, "")).bounds(detailX + third + 2, actionY, third, 18).build();
			locate.active = info.loaded();
			buttons.add(locate);

			// Release with a 3‑second press-again confirmation.
			boolean armed = System.currentTimeMillis() < releaseArmedUntil;
			// The label is chosen when the widget is built. Arming rebuilds to show the confirm
			// label, and tick rebuilds again when the window lapses.
			Button release = Button.builder(Component.translatable(
					armed ? "button.bettercompanions.release_confirm" : "button.bettercompanions.release"), b -> {
						// The time is checked again at click time instead of relying on the label
						// shown.
						if (System.currentTimeMillis() < releaseArmedUntil) {
							releaseArmedUntil = 0L;
							send(id, Payloads.PetAction.RELEASE, "");
						} else {
							// The first press arms a 3000 ms window.
							releaseArmedUntil = System.currentTimeMillis() + 3000L;
							rebuildWidgets();
						}
					}).bounds(detailX + (third + 2) * 2, actionY, third, 18).build();
			release.active = info.loaded();
			buttons.add(release);

			// Only Mini Me pets get the extra row with skin and held-item buttons.
			if (CompanionSpecies.MINI_ME.id.equals(info.species())) {
				// Two columns with a 2 px gap between them.
				int half = (detailW - 2) / 2;
				Button skin = Button.builder(Component.translatable("button.bettercompanions.change_skin"),
						b -> {
							ClientCompat.setScreen(new SkinScreen(this, info));
							// Still the refresh target while the skin screen is open, so the server's
							// refresh after a skin change reaches the menu it returns to.
							current = this;
						}).bounds(detailX, extraY, half, 18).build();
				skin.active = info.loaded();
				buttons.add(skin);
				Button take = Button.builder(Component.translatable("button.bettercompanions.take_item"),
						b -> send(id, Payloads.PetAction.TAKE_ITEM, "")).bounds(detailX + half + 2, extraY, half, 18).build();
				// Taking the item is enabled only when the pet is loaded and holding something.
				take.active = info.loaded() && !info.heldItem().isEmpty();
				buttons.add(take);
			}
		}
		// Added after the whole grid is built; dead and living pets get different sets.
		for (Button b : buttons) addRenderableWidget(b);
	}

	@Override
	public void removed() {
		// Clears only while this screen is still current, so a newer screen that has already
		// registered stays the target.
		if (current == this) current = null;
		super.removed();
	}

	@Override
	public boolean isPauseScreen() {
		// Returning false keeps the game running while the panel is open.
		return false;
	}

	@Override
	public void tick() {
		super.tick();
		// Expire the Release confirmation window and refresh the button.
		if (releaseArmedUntil != 0L && System.currentTimeMillis() >= releaseArmedUntil) {
			releaseArmedUntil = 0L;
			rebuildWidgets();
		}
	}

	private void clampScroll() {
		// For example, 12 pets * 24 = 288 and listH 208 give a max of 80. A list shorter than the
		// view gives a max of 0.
		int max = Math.max(0, pets.size() * ROW_H - listH);
		scroll = Math.max(0, Math.min(scroll, max));
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent click, boolean consumed) {
		// Widgets get the click first.
		if (super.mouseClicked(click, consumed)) return true;
		double mx = click.x(), my = click.y();
		if (mx >= listX && mx < listX + listW && my >= listY && my < listY + listH) {
			// Row index from the click depth plus the scroll; a click 50 px below listY with
			// scroll 30 gives 80 / 24 = row 3.
			int index = (int) ((my - listY + scroll) / ROW_H);
			if (index >= 0 && index < pets.size()) {
				selected = pets.get(index).id();
				// Switching pets disarms Release. The release lambda captures the new pet's id, so
				// a leftover armed window would otherwise release it on the first press.
				releaseArmedUntil = 0L;
				rebuildWidgets();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		if (mouseX >= listX && mouseX < listX + listW && mouseY >= listY && mouseY < listY + listH) {
			// Each wheel unit moves one row; a positive scrollY (wheel up) moves toward the top.
			scroll -= (int) (scrollY * ROW_H);
			clampScroll();
			return true;
		}
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		// Panel.
		g.fill(left - 1, top - 1, left + panelW + 1, top + panelH + 1, BORDER);
		g.fill(left, top, left + panelW, top + panelH, BG);
		// The header count includes only living pets.
		Component title = Component.translatable("screen.bettercompanions.header", countAlive());
		g.text(this.font, title, left + 8, top + 9, GOLD);

		drawList(g, mouseX, mouseY);

		// Detail panel frame.
		g.fill(detailX - 1, detailY - 1, detailX + detailW + 1, listY + listH + 1, BORDER);
		g.fill(detailX, detailY, detailX + detailW, listY + listH, PANEL);
		drawDetails(g, mouseX, mouseY);
		// Called last so the widgets are drawn over the panel fills.
		super.extractRenderState(g, mouseX, mouseY, partialTick);
	}

	private int countAlive() {
		int n = 0;
		for (Payloads.PetInfo p : pets) if (!p.dead()) n++;
		return n;
	}

	private void drawList(GuiGraphicsExtractor g, int mouseX, int mouseY) {
		g.fill(listX - 1, listY - 1, listX + listW + 1, listY + listH + 1, BORDER);
		g.fill(listX, listY, listX + listW, listY + listH, PANEL);
		// An empty list shows a wrapped message instead of rows and a scrollbar.
		if (pets.isEmpty()) {
			wrap(g, Component.translatable("screen.bettercompanions.empty"), listX + 6, listY + 6, listW - 12, MUTED);
			return;
		}
		// Scissoring clips rows that are only partly inside the list area.
		g.enableScissor(listX, listY, listX + listW, listY + listH);
		for (int i = 0; i < pets.size(); i++) {
			int ry = listY + i * ROW_H - scroll;
			// Skips rows lying wholly outside the visible area.
			if (ry + ROW_H < listY || ry > listY + listH) continue;
			Payloads.PetInfo p = pets.get(i);
			boolean isSel = p.id().equals(selected);
			// Hover also requires the pointer inside the list, so clipped parts of rows don't
			// highlight.
			boolean hover = mouseX >= listX && mouseX < listX + listW && mouseY >= ry && mouseY < ry + ROW_H && mouseY >= listY && mouseY < listY + listH;
			if (isSel) g.fill(listX, ry, listX + listW, ry + ROW_H, 0x603C8CFF);
			else if (hover) g.fill(listX, ry, listX + listW, ry + ROW_H, 0x28FFFFFF);
			// Status dot.
			int dot = p.dead() ? RED : (p.loaded() ? GREEN : MUTED);
			g.fill(listX + 4, ry + 5, listX + 8, ry + 9, dot);
			// Name + subtitle (level and status, or the entity type for named pets).
			g.text(this.font, trim(displayName(p).getString(), listW - 16), listX + 12, ry + 3, p.dead() ? MUTED : TEXT);
			// Unnamed pets already show their type as the title, so their subtitle shows status;
			// named pets show their type.
			String sub = p.dead() ? Component.translatable("screen.bettercompanions.fallen").getString()
					: "Lv " + p.level() + " · " + (p.name().isEmpty() ? statusText(p) : typeName(p.type())).getString();
			g.text(this.font, trim(sub, listW - 16), listX + 12, ry + 13, p.dead() ? RED : MUTED);
			// Health strip.
			if (!p.dead() && p.maxHealth() > 0) {
				int hw = listW - 16;
				int fill = Math.round(hw * Math.min(1f, p.health() / p.maxHealth()));
				g.fill(listX + 12, ry + 22, listX + 12 + hw, ry + 23, 0xFF30363F);
				g.fill(listX + 12, ry + 22, listX + 12 + fill, ry + 23, GREEN);
			}
		}
		g.disableScissor();
		// Scrollbar.
		int contentH = pets.size() * ROW_H;
		if (contentH > listH) {
			// The thumb is sized by the visible share, at least 12 px. With listH 208 and contentH
			// 288 it is 150 px and moves from listY to listY + 58 as scroll goes from 0 to 80.
			int barH = Math.max(12, listH * listH / contentH);
			int barY = listY + (listH - barH) * scroll / (contentH - listH);
			g.fill(listX + listW - 2, barY, listX + listW, barY + barH, 0xA0FFFFFF);
		}
	}

	private void drawDetails(GuiGraphicsExtractor g, int mouseX, int mouseY) {
		Payloads.PetInfo p = selectedInfo();
		if (p == null) {
			wrap(g, Component.translatable("screen.bettercompanions.pick"), detailX + 6, detailY + 6, detailW - 12, MUTED);
			return;
		}
		// Live 2D preview.
		int previewW = 64;
		int previewH = 76;
		g.fill(detailX + 2, detailY + 2, detailX + previewW, detailY + previewH, 0xFF10141A);
		// A preview appears only when the pet exists as a living entity in the client world.
		LivingEntity entity = findClientEntity(p.id());
		if (entity != null) {
			// The bounding box is divided by the entity's scale to get its unscaled size, and the
			// scale is floored at 0.01 to avoid dividing by zero.
			float scale = Math.max(0.01f, entity.getScale());
			float eh = entity.getBbHeight() / scale, ew = entity.getBbWidth() / scale;
			// Fits the box to the preview with each dimension floored at 0.3 and the result at
			// least 8; height 1.8 and width 0.6 give min(33.3, 86.7) = 33.
			int size = (int) Math.max(8, Math.min((previewH - 16) / Math.max(eh, 0.3f), (previewW - 12) / Math.max(ew, 0.3f)));
			InventoryScreen.extractEntityInInventoryFollowsMouse(g, detailX + 2, detailY + 2, detailX + previewW, detailY + previewH,
					size, 0.0625f, mouseX, mouseY, entity);
		} else {
			Component msg = Component.translatable(p.dead() ? "screen.bettercompanions.preview_dead" : "screen.bettercompanions.preview_far");
			wrap(g, msg, detailX + 6, detailY + 30, previewW - 8, MUTED);
		}
		// Stats to the right of the preview.
		int x = detailX + previewW + 6;
		int y = detailY + 22;
		int w = detailW - previewW - 8;
		if (p.dead()) {
			// Dead pets have no name field, so their name is drawn here instead.
			g.text(this.font, trim(displayName(p).getString(), w), x, detailY + 6, TEXT);
		}
		g.text(this.font, typeName(p.type()), x, y, MUTED);
		y += 11;
		// A non-positive xpNext is shown as max level with no bar, which also avoids dividing by
		// zero.
		if (p.xpNext() > 0) {
			g.text(this.font, Component.translatable("screen.bettercompanions.level", p.level()), x, y, GOLD);
			int bx = x + 40, bw = Math.max(10, w - 40);
			// The XP ratio is capped at 1; 30 of 60 xp on a 100 px bar fills 50 px.
			int fill = Math.round(bw * Math.min(1f, (float) p.xp() / p.xpNext()));
			g.fill(bx, y + 3, bx + bw, y + 6, 0xFF30363F);
			g.fill(bx, y + 3, bx + fill, y + 6, XP);
		} else {
			g.text(this.font, Component.translatable("screen.bettercompanions.level_max", p.level()), x, y, GOLD);
		}
		y += 11;
		if (!p.dead()) { // health + hearts (1 heart = 2 hp)
			g.text(this.font, Component.translatable("screen.bettercompanions.health",
					String.format("%.1f", p.health() / 2f), String.format("%.1f", p.maxHealth() / 2f)), x, y, GREEN);
			y += 11;
		}
		g.text(this.font, Component.translatable("screen.bettercompanions.stats", p.kills(), p.minutesTogether()), x, y, MUTED);
		y += 11;
		// Coordinates and dimension are trimmed to the column width.
		g.text(this.font, trim(Component.translatable("screen.bettercompanions.where", p.x(), p.y(), p.z(), dimName(p.dim())).getString(), w), x, y, MUTED);
		y += 11;
		g.text(this.font, trim(statusText(p).getString(), w), x, y, TEXT);

		// Perk or revive hint below the preview, then the held item.
		int blurbY = detailY + previewH + 16;
		// byId may return null, and then no perk line is drawn.
		CompanionSpecies species = CompanionSpecies.byId(p.species());
		if (p.dead()) {
			wrap(g, Component.translatable("screen.bettercompanions.revive_hint"), detailX + 4, blurbY, detailW - 8, MUTED);
		} else if (species != null) {
			wrap(g, Component.translatable(species.perk.translationKey()), detailX + 4, blurbY, detailW - 8, 0xFFB8E1FF);
		}
		if (!p.heldItem().isEmpty()) {
			g.text(this.font,
					trim(Component.translatable("screen.bettercompanions.holding", p.heldItem()).getString(), detailW - 8),
					detailX + 4, blurbY + 20, MUTED);
		}
	}

	/**
	 * Dead and unloaded states override the mode. Any mode other than sit, follow or wander,
	 * including negative ones, reads as free.
	 */
	private Component statusText(Payloads.PetInfo p) {
		if (p.dead()) return Component.translatable("screen.bettercompanions.status_dead");
		if (!p.loaded()) return Component.translatable("screen.bettercompanions.status_far");
		return switch (p.mode()) {
			case CompanionEntity.MODE_SIT -> Component.translatable("screen.bettercompanions.status_sit");
			case CompanionEntity.MODE_FOLLOW -> Component.translatable("screen.bettercompanions.status_follow");
			case CompanionEntity.MODE_WANDER -> Component.translatable("screen.bettercompanions.status_wander");
			default -> Component.translatable("screen.bettercompanions.status_free");
		};
	}

	/**
	 * Linear scan of the rendered entities. Returns null when there is no level, no match, or the
	 * match isn't a LivingEntity.
	 */
	private static @Nullable LivingEntity findClientEntity(UUID id) {
		ClientLevel level = Minecraft.getInstance().level;
		if (level == null) return null;
		for (Entity e : level.entitiesForRendering()) {
			if (e.getUUID().equals(id) && e instanceof LivingEntity living) return living;
		}
		return null;
	}

	/** A pet's shown name (custom, or its entity type), robust to unloaded entities. */
	static Component displayName(Payloads.PetInfo p) {
		return p.name().isEmpty() ? typeName(p.type()) : Component.literal(p.name());
	}

	/** Entity-type name derived from its id, or the raw id if the type is unknown. */
	static Component typeName(String typeId) {
		// tryParse returns null for a malformed id, which skips the registry lookup.
		Identifier id = Identifier.tryParse(typeId);
		if (id != null) {
			EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
			if (type != null) return type.getDescription();
		}
		return Component.literal(typeId);
	}

	/**
	 * Only the three vanilla dimensions get short names; any other id prints as is.
	 */
	private static String dimName(String dim) {
		return switch (dim) {
			case "minecraft:overworld" -> "Overworld";
			case "minecraft:the_nether" -> "Nether";
			case "minecraft:the_end" -> "The End";
			default -> dim;
		};
	}

	/**
	 * Splits the text to the given width and draws one line every 10 px, with no height limit.
	 */
	private void wrap(GuiGraphicsExtractor g, Component text, int x, int y, int width, int color) {
		for (FormattedCharSequence line : this.font.split(text, width)) {
			g.text(this.font, line, x, y, color);
			y += 10;
		}
	}

	/**
	 * Removes characters one at a time until the text plus the ellipsis fits. If even the ellipsis
	 * alone is too wide, the loop empties s and returns just "...".
	 */
	private String trim(String s, int maxWidth) {
		if (this.font.width(s) <= maxWidth) return s;
		String ell = "...";
		while (!s.isEmpty() && this.font.width(s + ell) > maxWidth) s = s.substring(0, s.length() - 1);
		return s + ell;
	}
}
