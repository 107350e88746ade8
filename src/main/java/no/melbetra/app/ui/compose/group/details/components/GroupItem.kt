/*
 * Renders a group as a card in three layouts: a list row with owner and member actions, a compact
 * promoted row, and a fixed-size suggested card. Each layout shows the group image, the name and
 * description with literal fallbacks for null, and a status row. That row holds the privacy chip,
 * a members icon and the count formatted by toScaledString. Only GroupItem keeps state: a
 * remembered flag that the overflow button toggles, cleared when the menu is dismissed or the
 * leave entry is tapped. A light and dark preview renders GroupItem with generated text inside the
 * app theme.
 */
package no.melbetra.app.ui.compose.group.details.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp

import no.melbetra.app.R
import no.melbetra.app.data.models.Image
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.theming.ui.Gray200
import no.melbetra.app.theming.ui.Gray600
import no.melbetra.app.ui.compose.components.DynamicImage
import no.melbetra.app.ui.compose.components.InfoChip
import no.melbetra.app.ui.compose.components.MenuIconButton
import no.melbetra.app.ui.compose.components.PrivatePublicChip
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.exts.toScaledString
import no.melbetra.app.utils.textStyle.alpha

/**
 * Tapping anywhere on the card calls onClick. The overflow button takes its own clicks, so opening
 * the menu does not also call onClick. If onLeaveClick is null, the leave entry does nothing and
 * the menu stays open; the default empty lambda closes the menu and calls nothing.
 */
@Composable
fun GroupItem(
    modifier: Modifier = Modifier,
    name: String?,
    description: String?,
    image: Image,
    membersCount: Int = 0,
    isPublic: Boolean,
    isMember: Boolean = false,
    isOwner: Boolean = false,
    onClick: () -> Unit,
    onLeaveClick: (() -> Unit)? = {}
) {
    // The flag is held by remember, so each list row has its own open state that survives
    // recomposition. Two paths write it: the overflow button and the menu's dismiss and leave
    // handlers.
    val isMenuExpanded = remember { mutableStateOf(false) }

    // The Surface fixes the row at 128dp tall. The text column and the divider below are laid out
    // against that fixed height.
    Surface(
        modifier = modifier
            .fillMaxSize()
            .height(128.dp)
            .clickable { onClick() }
            .background(MaterialTheme.colorScheme.surface),
    ) {
        // Top alignment pins the image and the text column to the upper edge instead of centring
        // them in the 128dp row.
        Row(verticalAlignment = Alignment.Top) {
            DynamicImage(
                modifier = Modifier.size(151.dp),
                image = image,
                contentDescription = name,
                crossFade = true
            )

            Column {
                // Status row (private/public chip + member count)
                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The chip comes first in the row and keeps its own width.
                    PrivatePublicChip(isPublic)

                    // weight(1f) gives this inner row all width the chip and the trailing owner
                    // chip or menu button leave over. The trailing element therefore stays at the
                    // row's end at its natural size.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        horizontalArrangement = Arrangement
                            .spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The plural resource gets the count twice: once to pick the quantity form
                        // and once as the format argument. A screen reader then hears a full
                        // phrase such as a count of 200 with its plural wording, while the visible
                        // text stays short.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_24_members),
                            contentDescription = pluralStringResource(
                                id = R.plurals.group_members_count,
                                count = membersCount,
                                membersCount
                            ),
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.onSurface
                        )

                        // The weight stretches the count text to fill the inner row, so long
                        // formatted counts do not push the icon.
                        Text(
                            text = membersCount.toScaledString(),
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.weight(1f)
                        )
                    }

                    /*
                    Owners get an owner chip; members who are not the owner
                    get the actions menu.
                    */
                    when {
                        // isOwner is tested first, so an owner who is also flagged as a member
                        // gets the chip and never the menu. If both flags are false, the branch
                        // renders nothing and the status row ends after the count.
                        isOwner -> {
                            InfoChip(
                                text = "Group Owner",
                                backgroundColor = Gray200,
                                textColor = Gray600
                            )
                        }

                        // This branch is reached only when isMember is true and isOwner is false.
                        isMember -> {
                            Box {
                                // Each tap flips the flag, so a second tap on the button closes an
                                // open menu.
                                IconButton(
                                    onClick = { isMenuExpanded.value = !isMenuExpanded.value },
                                    modifier = Modifier.size(ScreenSize.SMALL),
                                    content = {
                                        Icon(
                                            imageVector = Icons.Rounded.MoreVert,
                                            contentDescription = stringResource(R.string.closing_menu),
                                            tint = MaterialTheme.typography.bodySmall.color
                                        )
                                    }
                                )

                                // Both the wrapper and DropdownMenu read the same flag. The menu
                                // is composed only while the flag is true, and its own expanded
                                // argument follows the same value.
                                androidx.compose.animation.AnimatedVisibility(
                                    visible = isMenuExpanded.value
                                ) {
                                    // onDismissRequest fires on an outside tap or the back
                                    // gesture. Clearing the flag there is the only way, besides
                                    // the leave entry and the button, to close the menu.
                                    DropdownMenu(
                                        expanded = isMenuExpanded.value,
                                        onDismissRequest = {
                                            isMenuExpanded.value = false
                                        }
                                    ) {
                                        // The title and the content description both come from the
                                        // same leave_group string.
                                        val menuTitle = stringResource(R.string.leave_group)
                                        val menuContentDescription = stringResource(R.string.leave_group)

                                        MenuIconButton(
                                            text = menuTitle,
                                            icon = painterResource(R.drawable.ic_24_exit),
                                            contentDescription = menuContentDescription,
                                            onClick = {
                                                onLeaveClick?.let { click ->
                                                    isMenuExpanded.value = false
                                                    // The flag is cleared before the callback runs, so
                                                    // the menu is already set to close whatever the
                                                    // leave action then does to this item.
                                                    click()
                                                }
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // A null name shows the literal fallback, cut to one line at bold weight with the
                // alpha extension applied.
                Text(
                    text = name ?: "Unknown Group",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall
                        .copy(fontWeight = FontWeight.Bold)
                        .alpha(0.7f)
                )

                // A null description shows the literal fallback. The text is limited to two lines
                // and drawn at 70% of the onSurface alpha.
                Text(
                    text = description ?: "No description",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface.copy(0.7f),
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium
                )

                // The weighted spacer takes whatever height the 128dp card has left after the
                // texts, so the divider always sits on the card's bottom edge.
                Spacer(
                    modifier = Modifier
                        .height(4.dp)
                        .weight(1f)
                )

                HorizontalDivider()
            }
        }
    }
}

/**
 * Has no owner or member handling and no menu; the whole 74dp full-width row only calls onClick.
 * Both the Surface and the inner Row paint primaryContainer.
 */
@Composable
fun PromotedGroupItem(
    name: String?,
    description: String?,
    image: Image,
    isPublic: Boolean,
    membersCount: Int = 0,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(74.dp)
            .clickable { onClick() }
            .background(MaterialTheme.colorScheme.primaryContainer),
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.primaryContainer),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clip is applied before size, so the 74dp square image gets the large-shape corners.
            // The square matches the row height.
            DynamicImage(
                modifier = Modifier
                    .clip(MaterialTheme.shapes.large)
                    .size(74.dp),
                image = image,
                contentDescription = name,
                crossFade = true
            )

            // The column matches the 74dp row height, so the status row, name and description must
            // fit in that space. Unlike GroupItem, they have no inner padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(74.dp)
            ) {
                // Status row (private/public chip + member count)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PrivatePublicChip(isPublic)

                    // No fillMaxWidth is set here; weight(1f) alone makes the count group take the
                    // space left after the chip.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentHeight(),
                        horizontalArrangement = Arrangement
                            .spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The tint comes from the bodySmall text colour, not from onSurface as in
                        // the other two layouts.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_24_members),
                            contentDescription = pluralStringResource(
                                id = R.plurals.group_members_count,
                                count = membersCount,
                                membersCount
                            ),
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.typography.bodySmall.color
                        )

                        Text(
                            text = membersCount.toScaledString(),
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }

                // There is no horizontal padding here; the 8dp row spacing alone separates the
                // text from the image.
                Text(
                    text = name ?: "Unknown Group",
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall
                        .copy(fontWeight = FontWeight.Bold)
                        .alpha(0.7f)
                )

                Text(
                    text = description ?: "No description",
                    color = MaterialTheme.colorScheme.onSurface.copy(0.7f),
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * A fixed 300 by 248dp card with no Surface. The clip comes before clickable, so the click ripple
 * stays inside the medium shape. The border uses the same shape, so its outline matches the
 * clipped corners.
 */
@Composable
fun SuggestedGroupItem(
    name: String?,
    description: String?,
    image: Image,
    membersCount: Int = 0,
    isPublic: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .width(300.dp)
            .height(248.dp)
            .clip(MaterialTheme.shapes.medium)
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.onSurface.copy(0.1f),
                shape = MaterialTheme.shapes.medium
            )
            .clickable { onClick() }
    ) {
        // The image and the text column each carry weight(1f), so they split the 248dp height
        // evenly at 124dp apiece.
        DynamicImage(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            image = image,
            contentDescription = name,
            crossFade = true
        )

        // SpaceBetween spreads the name, description, spacer and status row over the lower half.
        // The status row is thereby pushed toward the bottom padding.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 8.dp, bottom = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = name ?: "Unknown Group",
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
                    .copy(fontWeight = FontWeight.Bold)
                    .alpha(0.7f)
            )

            Text(
                text = description ?: "No description",
                color = MaterialTheme.colorScheme.onSurface.copy(0.7f),
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium
            )

            // The spacer keeps at least 8dp between the description and the status row when
            // SpaceBetween leaves no extra room.
            Spacer(modifier = Modifier.height(8.dp))

            // Status row (private/public chip + member count)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PrivatePublicChip(isPublic)

                Row(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement
                        .spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_24_members),
                        contentDescription = pluralStringResource(
                            id = R.plurals.group_members_count,
                            count = membersCount,
                            membersCount
                        ),
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.onSurface
                    )

                    Text(
                        text = membersCount.toScaledString(),
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Only name, description, count, image, privacy and onClick are set. isMember and isOwner keep
 * their false defaults, so the preview shows neither the owner chip nor the menu.
 */
@PreviewLightDark
@Composable
fun GroupItemPreview(

) {
    MelbetraTheme{
        // The name takes at most the first four space-separated words of the generated text, while
        // the description uses the whole text, which exercises the two-line cut-off.
        GroupItem(
            name = LoremIpsum(1)
                .values
                .first()
                .split(" ")
                .take(4)
                .joinToString(" "),
            description = LoremIpsum(1).values.first(),
            membersCount = 200,
            image = Image(),
            isPublic = false,
            onClick = {}
        )
    }
}
